/*
 * An indicator bound to a ViewPager that hears its page changes and can select an item, rebuild
 * from data changes, or forward events to another listener.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void notifyDataSetChanged();

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
