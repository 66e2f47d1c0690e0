/*
 * Supplies one GameListFragment per entry of the item list to a FragmentPagerAdapter, and titles
 * each page with the entry's name. getItem builds each page's fragment on first request and gives
 * it the image loader, entry, position and context. It keeps the fragment in a map keyed by
 * position, so later requests for that page return the same configured instance.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvivik.administrator.gamepaynew.addition.entry.ChooseItem;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.main.choose.GameListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAdapter extends FragmentPagerAdapter {
    private List<Item> data;
    /**
     * Fragments are keyed by page position and nothing here removes them, so the map holds at most
     * one fragment per list entry.
     */
    private Map<Integer,ParentFragment> fragmentMap = new HashMap<Integer,ParentFragment>();
    private ImageLoader imageLoader;
    private Context context;

    public ChooseAdapter(Context context,FragmentManager fm,List<Item> data,ImageLoader imageLoader) {
        super(fm);
        this.data = data;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        ParentFragment fragment = fragmentMap.get(position);
        if(fragment == null) {
            fragment = new GameListFragment();
            fragment.setImageLoader(imageLoader);
            fragment.setItem(data.get(position));
            fragment.setPostions(position);
            fragment.setContext(context);
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Each entry must be a ChooseItem, otherwise this cast throws ClassCastException.
        return ((ChooseItem)data.get(position)).getName();
    }
}
