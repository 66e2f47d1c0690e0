/*
 * Binds a list of Star records to rows inflated from mine_token_adapter_item, filling the title,
 * time and money TextViews from getTitle, getLiveTime and getRewardStarPay. Rows are recycled
 * through a ViewHolder kept in the view tag, so the three findViewById lookups happen once per
 * inflated row, not once per bind.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.Star;

import java.util.ArrayList;

/**
 * Star ledger rows: title, time and the reward text.
 */
public class StarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference. The count and each row are read from it on every call, so edits need
     * notifyDataSetChanged to appear.
     */
    private ArrayList<Star> mStars;

    public StarAdapter(Context context, ArrayList<Star> stars) {
        mContext = context;
        mStars = stars;
    }

    @Override
    public int getCount() {
        return mStars.size();
    }

    @Override
    public Object getItem(int position) {
        return mStars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot in the list rather than a particular Star.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_token_adapter_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Star star = mStars.get(position);
        holder.title.setText(star.getTitle());
        holder.time.setText(star.getLiveTime());
        holder.money.setText(star.getRewardStarPay());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView money;
    }
}
