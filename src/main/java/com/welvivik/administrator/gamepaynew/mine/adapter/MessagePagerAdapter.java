/*
 * Fragment pager for the message pages. All paging behaviour comes from MainAdapter, which
 * receives the fragment manager and fragment list unchanged.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welvivik.administrator.gamepaynew.main.adapter.MainAdapter;

import java.util.ArrayList;

public class MessagePagerAdapter extends MainAdapter {
    public MessagePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
