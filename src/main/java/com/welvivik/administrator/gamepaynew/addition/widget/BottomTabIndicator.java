/*
 * Horizontal strip of text tabs that mirrors a ViewPager's adapter. setViewPager registers the
 * strip as the pager's page listener and builds the tabs. A tab click moves the pager, and
 * onPageSelected moves the highlight back through setCurrentItem, which colours the selected tab
 * and scrolls it toward the centre. An outside listener set with setOnPageChangeListener receives
 * the forwarded pager events.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示ViewPager各页标题的标签栏，选中页高亮，点击切换页面
 */
public class BottomTabIndicator extends HorizontalScrollView implements PageIndicator {
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept across rebuilds so that notifyDataSetChanged can restore the highlight, clamped to the
     * new tab count.
     */
    private int mSelectedIndex;

    public BottomTabIndicator(Context context) {
        this(context, null);
    }

    public BottomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing, which avoids adding this listener twice.
        if (mViewPager == view) return;
        // Detaches from the previous pager so its page changes stop moving these tabs.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Needs setViewPager to have run first, since both the pager and its adapter are used
        // without a null check.
        PagerAdapter adapter = mViewPager.getAdapter();
        adapter.notifyDataSetChanged();
        mTabLayout.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamps after the list shrinks: index 4 with 3 pages becomes 2, and with 0 pages it
        // becomes -1, which the max below turns into 0.
        if (mSelectedIndex >= adapter.getCount()) mSelectedIndex = adapter.getCount() - 1;
        setCurrentItem(Math.max(mSelectedIndex, 0));
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        mSelectedIndex = item;
        // Leaves the pager alone when it is already on this page, so a call coming from
        // onPageSelected does not call back into the pager; indexes past the last page are also
        // ignored.
        if (mViewPager.getCurrentItem() != item && item < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(item);
        }
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? Color.parseColor("#ff6600") : Color.DKGRAY);
        }
        View selected = mTabLayout.getChildAt(item);
        if (selected != null) {
            // Scrolls so the tab's centre lines up with the strip's centre: a tab with left 300
            // and width 100 in a strip 400 wide scrolls to 300 - (400 - 100) / 2 = 150.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Keeps a single listener and replaces any earlier one.
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
