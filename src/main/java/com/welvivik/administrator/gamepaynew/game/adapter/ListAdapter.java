/*
 * Shows the game list, where isHot 0 marks a hot game drawn with its icon and isHot 1 marks an
 * entry drawn by name only. Outside search mode, section headers are drawn: a hot-games header
 * above the first hot row, and a letter header above the first non-hot row of each initial letter.
 * The first matching index is found by scanning the whole list on each bind. Headers only mark the
 * first match, so they group rows correctly only when the list is already ordered hot first, then
 * by letter.
 */
package com.welvivik.administrator.gamepaynew.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {

    private Context mContext;
    private List<GameService> mGameServices;
    private CharSequence key;
    /**
     * When true, every header row is hidden.
     */
    private boolean isSearch;

    public ListAdapter(Context context, List<GameService> gameServices, boolean isSearch) {
        mContext = context;
        mGameServices = gameServices;
        this.isSearch = isSearch;
    }

    @Override
    public int getCount() {
        return mGameServices.size();
    }

    @Override
    public Object getItem(int position) {
        return mGameServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.top = (TextView) convertView.findViewById(R.id.txt_contact_item_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = mGameServices.get(position).getGameIconUrl();
        holder.name.setText(mGameServices.get(position).getGameName());

        // Hot rows show their icon; other rows hide the icon view, so letter-sorted rows are text
        // only.
        if (mGameServices.get(position).getIsHot() == 0) {
            holder.icon.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(url,holder.icon);

        } else {
            holder.icon.setVisibility(View.GONE);

        }
        //显示首字母
        if (mGameServices.get(position).getIsHot() == 1 && !isSearch
                && mGameServices.get(position).getGameFirstLetter().length() > 0
                && position == getFirstPosition(mGameServices.get(position)
                .getGameFirstLetter().substring(0, 1))) {
            // The header shows only on the first non-hot row with this initial; for example, with
            // Apple at 3 and Axe at 4, getFirstPosition("A") returns 3, so only row 3 shows "A".
            holder.top.setVisibility(View.VISIBLE);
            holder.top.setText(mGameServices.get(position).getGameFirstLetter()
                    .substring(0, 1).toUpperCase());
        } else {
            holder.top.setVisibility(View.GONE);
        }
        // For hot rows this block overrides the letter result. getFirstHotPosition("0") gives the
        // index of the first row with isHot 0, and only that row shows the hot header.
        if (!isSearch && mGameServices.get(position).getIsHot() == 0) {
            holder.top.setText("热门游戏");
            if (position == getFirstHotPosition(mGameServices.get(position).getIsHot() + "")) {
                holder.top.setVisibility(View.VISIBLE);
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 返回首字母为sortKey的第一个非热门条目的位置，找不到时返回0
     */
    private int getFirstPosition(String sortKey) {
        if (mGameServices != null && sortKey != null) {
            for (int i = 0; i < mGameServices.size(); i++) {
                // Entries with an empty letter are skipped, and letters match regardless of case.
                if (mGameServices.get(i).getGameFirstLetter().length() > 0
                        && sortKey.equalsIgnoreCase(mGameServices.get(i)
                        .getGameFirstLetter().substring(0, 1))
                        && mGameServices.get(i).getIsHot() == 1) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Compares each row's isHot, as text, with sortKey and returns the first match; it returns 0
     * when nothing matches or either value is null.
     */
    private int getFirstHotPosition(String sortKey) {
        if (mGameServices != null && sortKey != null) {
            for (int i = 0; i < mGameServices.size(); i++) {
                if (sortKey.equalsIgnoreCase(mGameServices.get(i).getIsHot() + "")) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the list reference and redraws with it.
     */
    public void setData(ArrayList<GameService> gameServices) {
        mGameServices = gameServices;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView top;
    }

    public void setName(CharSequence charSequence) {
        key = charSequence;
    }
}
