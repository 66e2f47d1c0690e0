/*
 * A ViewPager that reports a single tap as the index of the page showing at that moment. A
 * GestureDetector recognises the tap, and its onSingleTapUp passes getCurrentItem() to the
 * registered listener. With no listener set, taps are still consumed but go nowhere.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 轮播图ViewPager，单击时回调当前页
 */
public class MyViewPager extends ViewPager {
    private GestureDetector mGestureDetector;
    private onSimpleClickListener mListener;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.setOnSimpleClickListenr(getCurrentItem());
                }
                // Returning true marks the tap as handled, whether or not a listener exists.
                return true;
            }
        });
    }

    /**
     * The pager does not feed its own touch events to this detector. A caller must pass
     * MotionEvents to it, for example from a touch listener, before any tap is reported.
     */
    public GestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    public void setOnSimpleClickListener(onSimpleClickListener listener) {
        mListener = listener;
    }

    public interface onSimpleClickListener {
        void setOnSimpleClickListenr(int position);
    }
}
