/*
 * Supplies one NewsListFragment per NewsItem to a FragmentPagerAdapter and titles each page with
 * the item's name. getItem creates each page's fragment on first request, gives it its item,
 * context and image loader, and caches it by position. Later requests for the same page return
 * that cached instance.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvivik.administrator.gamepaynew.addition.entry.NewsItem;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.main.news.NewsListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends FragmentPagerAdapter {
    private Map<Integer,ParentFragment> fragmentMap = new HashMap<Integer,ParentFragment>();
    private List<NewsItem> data;
    private ImageLoader imageLoader;
    private Context context;
    private int position;
    public NewsAdapter(FragmentManager fm,List<NewsItem> data,ImageLoader imageLoader,Context context) {
        super(fm);
        this.data = data;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        ParentFragment fragment = null;
        // If the map holds the key with a null value, fragment stays null and a new one is built
        // and put in its place.
        if(fragmentMap.containsKey(position))
            fragment = fragmentMap.get(position);
        if(fragment == null) {
            fragment = new NewsListFragment();
            fragment.setItem(data.get(position));
            fragment.setContext(context);
            fragmentMap.put(position,fragment);
            // The image loader is set after the fragment enters the map, but still before getItem
            // returns it.
            fragment.setImageLoader(imageLoader);
        }
        this.position = position;
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No cast is needed here because the list is typed as NewsItem.
        return  data.get(position).getName();
    }
}
