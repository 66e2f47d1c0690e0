/*
 * Feeds a ViewPager with fragments taken directly from the given list, position by position.
 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. The list's
 * instances are therefore used as they are, not recreated.
 */
package com.welvivik.administrator.gamepaynew.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, in list order.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;

    public MainAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
