/*
 * Lists HelpQuestion entries by title. It reuses PopAdapter's row handling and only changes how a
 * row's text is chosen.
 */
package com.welvivik.administrator.gamepaynew.help.adapter;

import android.content.Context;

import com.welvivik.administrator.gamepaynew.found.PopAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpQuestion;

import java.util.ArrayList;

/**
 * Help questions, one title per row.
 */
public class HelpQuestionAdapter extends PopAdapter {
    public HelpQuestionAdapter(Context context, ArrayList<HelpQuestion> questions) {
        super(context, questions);
    }

    @Override
    protected String getText(int position) {
        // The cast means the list must hold only HelpQuestion objects.
        return ((HelpQuestion) getItem(position)).getNoticeTittle();
    }
}
