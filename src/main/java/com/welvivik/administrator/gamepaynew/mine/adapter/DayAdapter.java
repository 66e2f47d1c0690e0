/*
 * Grid adapter that draws each Day as a centered TextView built in code, reusing recycled cells.
 * The text color and background are reset for every position, so a reused cell keeps nothing from
 * its earlier day.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.model.Day;

import java.util.ArrayList;

/**
 * Calendar cells of the sign-in grid: signed days on the sign-in background, today in red, days
 * of other months greyed.
 */
public class DayAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Day> mDays;

    public DayAdapter(Context context, ArrayList<Day> days) {
        mContext = context;
        mDays = days;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public Object getItem(int position) {
        return mDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            // AbsListView params are used because the cell is a direct child of the grid. 40 dp is
            // 80 px at density 2.
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * mContext.getResources().getDisplayMetrics().density)));
        }
        Day day = mDays.get(position);
        text.setText(day.getName());
        // The base color comes from isOwn. Today overrides it, and a signed day overrides both.
        // For example, a signed today shows white text on the sign-in background.
        int color = day.isOwn() ? R.color.font_color3 : R.color.font_color9;
        if (day.isToday()) {
            color = R.color.red_f1;
        }
        if (day.isSign()) {
            color = R.color.white;
        }
        text.setTextColor(mContext.getResources().getColor(color));
        // 0 clears the background, so a recycled cell from a signed day does not keep the marker.
        text.setBackgroundResource(day.isSign() ? R.drawable.sing_in_bg : 0);
        return text;
    }
}
