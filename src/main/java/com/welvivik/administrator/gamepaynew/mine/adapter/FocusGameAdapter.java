/*
 * Adapts a list of FocusGame records to list rows. It inflates item_focus_game and caches the
 * row's five TextViews in a ViewHolder stored as the row's tag, so recycled rows skip
 * findViewById. Each row shows title, pay type, an optional game area, count and money, and an
 * account name.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.model.FocusGame;

import java.util.ArrayList;

public class FocusGameAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, so changes to it appear after notifyDataSetChanged
     * without building a new adapter.
     */
    private ArrayList<FocusGame> mFocusGames;

    public FocusGameAdapter(Context context, ArrayList<FocusGame> focusGames) {
        this.mContext = context;
        this.mFocusGames = focusGames;
    }

    @Override
    public int getCount() {
        return mFocusGames.size();
    }

    @Override
    public Object getItem(int position) {
        return mFocusGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the list does not supply layout
            // parameters to the row's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_focus_game, null);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.area = (TextView) convertView.findViewById(R.id.txt_area);
            holder.type = (TextView) convertView.findViewById(R.id.txt_type);
            holder.countMoney = (TextView) convertView.findViewById(R.id.txt_count_money);
            holder.account = (TextView) convertView.findViewById(R.id.txt_account);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mFocusGames.get(position).getTitle());
        holder.type.setText("充值类型：" + mFocusGames.get(position).getPayType());
        // Both branches set visibility because a recycled row may keep the state left by a
        // previous item. A null or empty area hides the line.
        if(TextUtils.isEmpty(mFocusGames.get(position).getGameArea())) {
            holder.area.setVisibility(View.GONE);
            holder.area.setText("");
        } else {
            holder.area.setVisibility(View.VISIBLE);
            holder.area.setText("游戏区服：" + mFocusGames.get(position).getGameArea());
        }
        holder.countMoney.setText("充值数量：" + mFocusGames.get(position).getCount() + "点券  充值面值" + mFocusGames.get(position).getMoney() + "元");
        // The account falls back to getGameAccount when getPayOrderUser is null or empty, so a
        // record that has only a game account still shows it.
        String account = mFocusGames.get(position).getPayOrderUser();
        if(account == null || "".equals(account)) {
            account = mFocusGames.get(position).getGameAccount();
        }
        holder.account.setText("游戏账号：" + account);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView area;
        TextView type;
        TextView countMoney;
        TextView account;
    }
}
