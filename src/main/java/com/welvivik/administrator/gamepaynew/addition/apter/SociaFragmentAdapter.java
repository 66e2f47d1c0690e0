/*
 * Supplies one SocialItemFragment per entry to a FragmentPagerAdapter. Each fragment is built on
 * first request with the context and its entry, then cached by position so repeated requests
 * return the same instance. Page titles come from the entry's name.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.main.social.SocialItemFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SociaFragmentAdapter extends FragmentPagerAdapter {
    private List<Item> data;
    private Context context;
    /**
     * The cache is keyed by page position; entries are only added, so it holds at most one
     * fragment per list entry.
     */
    private Map<Integer, ParentFragment> mapData = new HashMap<Integer, ParentFragment>();
    public SociaFragmentAdapter(FragmentManager fm,List<Item> data,Context context) {
        super(fm);
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        ParentFragment fragment = mapData.get(position);
        if(fragment == null) {
            // Unlike the other pager adapters, these fragments are given no image loader.
            fragment = new SocialItemFragment();
            fragment.setContext(context);
            fragment.setItem(data.get(position));
            mapData.put(position,fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each entry must be a SocialItem, otherwise this cast throws ClassCastException.
        return  ((SocialItem)data.get(position)).getName();
    }
}
