/*
 * Two-tab message screen. init builds two Items, the first with state 1 and the second with state
 * 0, before attaching MyAdapter, which turns each Item into a MessageFragmnet page.
 * SlideTitelLayout follows the pager. onResume checks login each time the screen shows: logged-out
 * users are held on the last tab with swiping off, and logged-in users keep their current page
 * with swiping on.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.main.message.MessageFragmnet;
import com.welvivik.administrator.gamepaynew.addition.widget.SlideTitelLayout;
import com.welvivik.administrator.gamepaynew.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */

public class MessageActivity extends BaseActivity{
    private SlideTitelLayout bottomTabIndicator;
    private MyViewPager viewPager;
    private MyAdapter adapter;
    /**
     * Page index chosen in onResume and applied to the pager there.
     */
    private int cuItem;//ViewPager的当前Item
    /**
     * Must be filled before the adapter is set, because getCount and getPageTitle read it.
     */
    private List<Item> data =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messags);
        init();
    }
    private void init() {
        this.setShowTitle(false);
        viewPager= (MyViewPager) findViewById(R.id.vp_message);
        bottomTabIndicator =(SlideTitelLayout) findViewById(R.id.layout);
        Item item =new Item();
        item.setTitle("我的消息");
        item.setState(1);
        data.add(item);

        Item itme1 =new Item();
        itme1.setTitle("系统消息");
        itme1.setState(0);
        data.add(itme1);
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        bottomTabIndicator.setViewPager(viewPager);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(!myApplication.isLogin()){
            // With two items this is index 1, the system-message tab, the only page shown while
            // logged out.
            cuItem = data.size()-1;
            viewPager.setPagingEnabled(false);
        }else{
            cuItem = viewPager.getCurrentItem();
            viewPager.setPagingEnabled(true);
        }
        // Passing false applies the page without a scroll animation.
        viewPager.setCurrentItem(cuItem, false);
    }

    //ViewPager的适配器
    private class MyAdapter extends FragmentPagerAdapter {

        private Map<Integer, ParentFragment> mapData = new HashMap<Integer, ParentFragment>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ParentFragment baseFragment = mapData.get(position);
            if (baseFragment == null) {
                baseFragment = new MessageFragmnet();
                baseFragment.setTitle(data.get(position).getTitle());
                baseFragment.setContext(MessageActivity.this);
                baseFragment.setItem(data.get(position));
            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            // The page count follows data, which is two here.
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getTitle();
        }
    }
}
