package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;

import com.welvivik.administrator.gamepaynew.found.PopAdapter;

import java.util.ArrayList;

/**
 * Security questions to choose from, one per row.
 */
public class QuestionAdapter extends PopAdapter {
    public QuestionAdapter(Context context, ArrayList<String> questions) {
        super(context, questions);
    }
}
