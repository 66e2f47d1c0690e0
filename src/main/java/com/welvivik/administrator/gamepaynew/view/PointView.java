/*
 * Inflates a row of five dot images into this LinearLayout and keeps them in an array indexed 0 to
 * 4, so callers can highlight one dot, hide the trailing dots and learn which dot was tapped.
 * Every constructor runs init, so the array is filled before any public method can run. setPoints
 * swaps drawables, setPointSize toggles visibility, and onClick maps each image id back to its
 * array index for the registered listener.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.R;

/**
 * Des:自定义圆点
 */
public class PointView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * Dots in on-screen order; the array index is the position used by setPoints, setPointSize and
     * the click callback.
     */
    private ImageView[] mPics;

    private OnClickPointListener mOnClickPointListener;

    public PointView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated dots become children of this layout and the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.item_point_guide, this, true);
        mPics = new ImageView[5];
        mPics[0] = (ImageView)findViewById(R.id.img_point1);
        mPics[1] = (ImageView)findViewById(R.id.img_point2);
        mPics[2] = (ImageView)findViewById(R.id.img_point3);
        mPics[3] = (ImageView)findViewById(R.id.img_point4);
        mPics[4] = (ImageView)findViewById(R.id.img_point5);

        // Routes taps on every dot to onClick below.
        for (ImageView img : mPics) {
            img.setOnClickListener(this);
        }
    }

    /**
     * Gives the dot at checkedPos the selected drawable and resets all the others. A checkedPos
     * outside 0 to 4, such as -1, leaves every dot in the default state.
     */
    public void setPoints(int checkedPos) {
        for (int i = 0; i < mPics.length; i++) {
            if (checkedPos == i) {
                mPics[checkedPos].setImageResource(R.drawable.point_select);
            } else {
                mPics[i].setImageResource(R.drawable.point_default);
            }
        }
    }

    /**
     * Shows the first size dots and hides the rest with GONE so they take no space; for example,
     * size 3 shows indices 0 to 2 and hides 3 and 4. Size 0 hides all of them, and sizes above 5
     * return early with nothing changed.
     */
    public void setPointSize(int size) {
        if (size > 5) {
            return;
        }

        for (int i = 0; i < size; i++) {
            mPics[i].setVisibility(VISIBLE);
        }

        for (int i = size; i < mPics.length; i++) {
            mPics[i].setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Turns the clicked view's id into its zero-based position; the click is dropped when no
        // listener is set.
        switch (v.getId()) {
            case R.id.img_point1:
                if (mOnClickPointListener != null) {
                    mOnClickPointListener.OnClickPoint(0);
                }
                break;
            case R.id.img_point2:
                if (mOnClickPointListener != null) {
                    mOnClickPointListener.OnClickPoint(1);
                }
                break;
            case R.id.img_point3:
                if (mOnClickPointListener != null) {
                    mOnClickPointListener.OnClickPoint(2);
                }
                break;
            case R.id.img_point4:
                if (mOnClickPointListener != null) {
                    mOnClickPointListener.OnClickPoint(3);
                }
                break;
            case R.id.img_point5:
                if (mOnClickPointListener != null) {
                    mOnClickPointListener.OnClickPoint(4);
                }
                break;
        }
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null stops the
     * callbacks.
     */
    public void setOnClickPointListener(OnClickPointListener mListener) {
        this.mOnClickPointListener = mListener;
    }

    /**
     * Callback that receives the zero-based position of the tapped dot.
     */
    public interface OnClickPointListener {
        void OnClickPoint(int pos);
    }
}
