/*
 * Shows game icons and names from a list of First entries and reuses row views through a
 * ViewHolder. Icons load by URL through the shared ImageLoader. The last position is a "more"
 * tile: it shows a fixed local image instead, while its name still comes from the data.
 */
package com.welvivik.administrator.gamepaynew.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.first.First;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FirstAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<First> mFirsts;
    private int type;

    public FirstAdapter(Context context, ArrayList<First> firsts) {
        mContext = context;
        mFirsts = firsts;
    }

    @Override
    public int getCount() {
        return mFirsts.size();
    }

    @Override
    public Object getItem(int position) {
        return mFirsts.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_game_info, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_game_icon);
            holder.name = (TextView) convertView.findViewById(R.id.txt_game_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        First first = mFirsts.get(position);
        // The last entry always gets the first_more image whatever its icon URL; for example, with
        // 8 entries this applies to position 7.
        if (position == mFirsts.size() - 1) {
            holder.icon.setImageResource(R.mipmap.first_more);
        } else {
            String url = first.getGameIconUrl();

            // With an empty URL the image is cleared, so a recycled view does not keep another
            // game's icon.
            if (!TextUtils.isEmpty(url)) {

                ImageLoader.getInstance().displayImage(url,holder.icon);
            } else {
                // The pending load is cancelled first, so a late download for the view's earlier
                // binding cannot overwrite the cleared image.
                ImageLoader.getInstance().cancelDisplayTask(holder.icon);
                holder.icon.setImageDrawable(null);
            }

        }
        holder.name.setText(first.getGameName());
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
