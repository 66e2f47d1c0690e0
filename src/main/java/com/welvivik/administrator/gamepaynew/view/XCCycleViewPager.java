/*
 * ViewPager subclass used for the home carousel. It adds no behaviour, only the two standard
 * constructors.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页轮播图的ViewPager
 */
public class XCCycleViewPager extends ViewPager {
    public XCCycleViewPager(Context context) {
        super(context);
    }

    public XCCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
