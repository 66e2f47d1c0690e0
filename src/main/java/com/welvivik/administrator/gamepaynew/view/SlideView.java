/*
 * Draws a vertical index bar of 27 labels, the one at index 0 followed by A to Z, in equal slots,
 * and reports the label under the finger. onDraw splits the view height into one slot per label
 * and highlights the slot held in choose. onTouchEvent maps the touch y back to a slot, updates
 * choose, shows an optional dialog TextView with the label and calls the listener. The height
 * field is written only in onDraw and read in onTouchEvent, so touch mapping depends on a draw
 * having happened first. Lifting or cancelling clears the highlight and hides the dialog.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.util.ScreenUtil;

/**
 * 侧边字母索引栏
 */
public class SlideView extends View {

    private String[] info;
    private Paint mPaint;
    /**
     * Index of the highlighted label, or -1 when none is highlighted.
     */
    private int choose;
    /**
     * View height cached by onDraw for use by onTouchEvent.
     */
    private float height;
    private float childHeight;
    private OnTouchListener mListener;
    private Context mContext;
    /**
     * Optional TextView that shows the current label while a finger is down; it is set through
     * setTxtDialog.
     */
    private TextView mTxtDialog;

    public void setTxtDialog(TextView mTxtDialog) {
        this.mTxtDialog = mTxtDialog;
    }

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initInfo();

        choose = -1;
        mPaint = new Paint();
    }

    /**
     * 初始化索引字母
     */
    private void initInfo() {
        // The array order is the top-to-bottom drawing order, and each touch reports the string at
        // the matching index.
        info = new String[27];
        info[0] = "热";
        info[1] = "A";
        info[2] = "B";
        info[3] = "C";
        info[4] = "D";
        info[5] = "E";
        info[6] = "F";
        info[7] = "G";
        info[8] = "H";
        info[9] = "I";
        info[10] = "J";
        info[11] = "K";
        info[12] = "L";
        info[13] = "M";
        info[14] = "N";
        info[15] = "O";
        info[16] = "P";
        info[17] = "Q";
        info[18] = "R";
        info[19] = "S";
        info[20] = "T";
        info[21] = "U";
        info[22] = "V";
        info[23] = "W";
        info[24] = "X";
        info[25] = "Y";
        info[26] = "Z";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < info.length; i++) {
            height = getHeight();
            // 获取每一个字符的高度
            childHeight = height / info.length;

            // 设置字体
            if (ScreenUtil.getHeight((Activity) mContext) > 1000) {
                mPaint.setTextSize(30);
            } else {
                mPaint.setTextSize(20);
            }
            // 字体颜色灰色
            mPaint.setColor(Color.parseColor("#8b8c8e"));

            // 如果滑动，改变字体相关属性
            if (i == choose) {
                // 加粗字体
                mPaint.setFakeBoldText(true);
                // 字体颜色改变
                mPaint.setColor(Color.parseColor("#f06260"));
            }
            // Centres each label horizontally. getWidth() / 2 is integer division; for example,
            // width 41 and a text width of 20 give x = 20 - 10 = 10.
            float textWidth = mPaint.measureText(info[i]);
            // 字母绘制的位置X
            float indexX = getWidth() / 2 - textWidth / 2;

            // The baseline sits at the bottom of slot i. For example, height 540 gives childHeight
            // 20, so label 1 ("A") is drawn at y 40.
            float textHeight = childHeight * (i + 1);
            // 绘制字母 值 x y paint
            canvas.drawText(info[i], indexX, textHeight, mPaint);
            // 重置
            mPaint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 根据触摸位置计算对应的字符下标
        final int position = (int) (event.getY() / height * info.length);
        final int action = event.getAction();

        //单击DOWN MOVE键时相关的提示窗口对应的按键字符
        final int index = position;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mTxtDialog != null) {
                    mTxtDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();    //重绘
                break;
            default:
                // DOWN, MOVE and every other action take this path, and an out-of-range index
                // changes nothing.
                if (index >= 0 && index < info.length) {
                    if (mTxtDialog != null) {
                        mTxtDialog.setText(info[index]);
                        mTxtDialog.setVisibility(View.VISIBLE);
                    }
                    //更新外部索引字符
                    if (mListener != null) {
                        mListener.OnTouch(info[index]);
                    }
                    choose = index;
                    invalidate();
                }
            break;
        }
        // Returns true for every event so this view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Takes the nested OnTouchListener, which hides View.OnTouchListener inside this class, so
     * this method is an overload separate from View's setOnTouchListener.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        this.mListener = listener;
    }

    public interface OnTouchListener {
        void OnTouch(String s);
    }
}
