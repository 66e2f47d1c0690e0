package com.welvivik.administrator.gamepaynew.game.adapter;

import android.content.Context;

import com.welvivik.administrator.gamepaynew.found.PopAdapter;

import java.util.List;

/**
 * Game areas to choose from, one per row.
 */
public class GamaAreaAdapter extends PopAdapter {
    public GamaAreaAdapter(Context context, List<String> areas) {
        super(context, areas);
    }
}
