/*
 * Feeds a ViewPager with one page per product type in the list. getItem creates a
 * GameSelectFragment on first request, gives it the context and its Entity, and stores it in a map
 * keyed by position, so a repeated call returns the same instance. Page titles are the entities'
 * names.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvivik.administrator.gamepaynew.addition.entry.Entity;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.main.game.GameSelectFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager over the product types, one cached GameSelectFragment per type.
 */
public class GameSelectAdapter extends FragmentPagerAdapter {
    private List<Entity> data;
    private Context context;
    /**
     * Never cleared, so a position keeps its first fragment even if the list later changes.
     */
    private Map<Integer, ParentFragment> mapData = new HashMap<Integer, ParentFragment>();

    public GameSelectAdapter(FragmentManager fm, List<Entity> data, Context context) {
        super(fm);
        this.data = data;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        ParentFragment fragment = mapData.get(position);
        if (fragment == null) {
            fragment = new GameSelectFragment();
            fragment.setContext(context);
            fragment.setItem(data.get(position));
            mapData.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Reads the size from the list passed in, which the adapter shares with the caller.
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }
}
