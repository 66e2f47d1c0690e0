/*
 * Shows each list entry as a row of picture, title and summary. getView reuses rows through a
 * ViewHolder and asks getRow for the row's three strings. A subclass can therefore change the data
 * source by overriding getRow alone.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.found.News;

import java.util.List;

/**
 * News rows: picture, title and summary. Subclasses over other beans override getRow.
 */
public class NewsAdapter extends BaseAdapter {
    private Context mContext;
    private List<?> mList;

    public NewsAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Title, summary and picture address of a row. */
    protected String[] getRow(int position) {
        // The default implementation requires the list to hold News objects; any other element
        // type fails this cast unless getRow is overridden.
        News news = (News) mList.get(position);
        // The order is fixed: index 0 is the title, 1 the summary and 2 the picture address.
        // getView reads them by these indexes.
        return new String[]{news.getNoticeTittle(), news.getEssentials(), news.getPicturePath()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_adapter_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.describe = (TextView) convertView.findViewById(R.id.describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String[] row = getRow(position);
        holder.title.setText(row[0]);
        holder.describe.setText(row[1]);
        // The placeholder is set first because a recycled row still shows the previous row's
        // picture. A null or empty address leaves the placeholder in place.
        holder.image.setImageResource(R.mipmap.im_default);
        if (row[2] != null && !"".equals(row[2])) {
            // Universal Image Loader fetches the picture and places it in the view when it is
            // ready.
            ImageLoader.getInstance().displayImage(row[2], holder.image);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView describe;
    }
}
