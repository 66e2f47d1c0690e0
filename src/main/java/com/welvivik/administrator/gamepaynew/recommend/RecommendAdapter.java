/*
 * Shows recommendations with NewsAdapter's row drawing, supplying only the three strings each row
 * needs.
 */
package com.welvivik.administrator.gamepaynew.recommend;

import android.content.Context;

import com.welvivik.administrator.gamepaynew.found.NewsAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.other.RecommendInfo;

import java.util.ArrayList;

/**
 * Recommendation rows, drawn like the news rows.
 */
public class RecommendAdapter extends NewsAdapter {
    public RecommendAdapter(Context context, ArrayList<RecommendInfo> infos) {
        super(context, infos);
    }

    @Override
    protected String[] getRow(int position) {
        RecommendInfo info = (RecommendInfo) getItem(position);
        // The order is title, essentials, then picture path. The cast holds because the
        // constructor only takes RecommendInfo items.
        return new String[]{info.getNoticeTittle(), info.getEssentials(), info.getPicturePath()};
    }
}
