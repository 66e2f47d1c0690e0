/*
 * Builds an EditText with a left icon and a right clear icon that shows only while the field holds
 * text; lifting a finger over the clear icon empties the field. The constructors lead to the
 * three-argument one, which runs init to pick the icons (those already set on the view, else the
 * bundled ones) and then event to attach a TextWatcher. The watcher keeps the isVisible flag in
 * step with the text, and onTouchEvent reads that flag to decide whether a tap may clear. Each
 * text change is also passed to an optional OnTextChangeListener.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.R;

/**
 * SearchView
 */
public class SearchView extends EditText {

    private Drawable mDrawableRight;
    private Drawable mDrawableLeft;
    /**
     * Records whether the clear icon is shown. Only setDrawableRightVisible writes it, and
     * onTouchEvent reads it.
     */
    private boolean isVisible;

    private OnTextChangeListener onTextChangeListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle attribute so a view built in code gets the usual
        // EditText styling.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        event();
    }

    /**
     * 初始化
     */
    private void event() {
        //绑定TextChangeListener
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local shadows the field, which setDrawableRightVisible updates instead.
                // Deleting the last character gives false and hides the clear icon.
                boolean isVisible = !TextUtils.isEmpty(s);
                setDrawableRightVisible(isVisible);
                invalidate();
                if (onTextChangeListener != null) {
                    // The listener receives the whole current text after each change, including
                    // the empty text left by the clear icon.
                    onTextChangeListener.onTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 自定义文本改变的监听
     */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /**
     * 初始化图片资源
     */
    private void init() {
        //获取图片资源
        //getCompoundDrawables 顺序是 left top right bottom
        mDrawableLeft = getCompoundDrawables()[0];
        //如果没设置图片，则从项目中获取
        if (mDrawableLeft == null) {
            mDrawableLeft = getResources().getDrawable(R.mipmap.search_left);
        }

        //获取右侧图片
        mDrawableRight = getCompoundDrawables()[2];
        if (mDrawableRight == null) {
            mDrawableRight = getResources().getDrawable(R.mipmap.search_right);
        }

        //初始化一开始的时候显示：不显示小图标
        setDrawableRightVisible(false);
    }

    /**
     * 设置小图标右侧图片的显示与隐藏
     */
    public void setDrawableRightVisible(boolean isVisible) {
        // Always reapplies the left icon and passes null for top and bottom, so top and bottom
        // drawables from XML do not survive. The intrinsic bounds give the right icon its own
        // width, which is the width onTouchEvent uses for the hit area.
        setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, isVisible ? mDrawableRight : null, null);
        this.isVisible = isVisible;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 右侧清除图标当前是否显示
        boolean isNeedClear = isVisible;
        // 抬起且清除图标显示时
        if (event.getAction() == MotionEvent.ACTION_UP && isNeedClear) {
            // The hit area is a horizontal band only, with y not checked. For example, with width
            // 600, paddingRight 20 and a 40 px icon, x must lie in 540 to 580.
            float touchX = event.getX();
            //如果触碰的x属于最右侧图片的位置，就清空edittext内容
            if (touchX >= (getWidth() - getPaddingRight() - mDrawableRight.getIntrinsicWidth())
                    && (touchX <= (getWidth() - getPaddingRight()))) {
                // Clearing fires the TextWatcher, which hides the icon and notifies the listener.
                setText(null);
            }
        }
        // The event still reaches EditText, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mDrawableLeft = null;
        mDrawableRight = null;
    }

    /**
     * 文本改变监听接口
     */
    public interface OnTextChangeListener {
        /**
         * Receives the whole current text after each change.
         */
        void onTextChange(CharSequence s);
    }
}
