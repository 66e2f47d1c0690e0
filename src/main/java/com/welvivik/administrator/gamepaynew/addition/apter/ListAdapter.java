/*
 * Binds list entries, each of which must be a NewsListItem, to rows that show a picture, a title
 * and a description. A recycled row gets its view references from a holder kept in its tag, so the
 * lookups happen only when a row is inflated. Pictures load asynchronously through the shared
 * ImageLoader.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Carousel;
import com.welvivik.administrator.gamepaynew.addition.entry.NewsListItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    private List<Carousel> data;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    public ListAdapter(List<Carousel> data,LayoutInflater inflater,ImageLoader imageLoader) {
        this.data = data;
        this.inflater = inflater;
        this.imageLoader = imageLoader;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodleView hodleView;
        // A fresh row is inflated and its holder is attached as its tag; a reused row only reads
        // that tag back.
        if(convertView == null) {
            hodleView = new HodleView();
            convertView = inflater.inflate(R.layout.news_adapter_item,null);
            hodleView.imageView = (ImageView) convertView.findViewById(R.id.image);
            hodleView.title = (TextView) convertView.findViewById(R.id.title);
            hodleView.describe = (TextView) convertView.findViewById(R.id.describe);
            convertView.setTag(hodleView);
        } else {
            hodleView = (HodleView) convertView.getTag();
        }
        // The list is typed as Carousel, but each entry is cast to NewsListItem and throws
        // ClassCastException if it is anything else. A null entry skips binding, so the row keeps
        // its earlier content.
        NewsListItem item = (NewsListItem) data.get(position);
        if(item != null) {
            hodleView.title.setText(item.getTitle());
            hodleView.describe.setText(item.getEssentials());
            String url = item.getPicturePath();
            // With no picture path the image view is cleared so a recycled row shows no earlier picture.
            if(url != null && !"".equals(url))
                imageLoader.displayImage(url,hodleView.imageView);
            else {
                imageLoader.cancelDisplayTask(hodleView.imageView);
                hodleView.imageView.setImageDrawable(null);
            }
        }
        Log.i("asd","position="+position);
        return convertView;
    }
    /**
     * Holds the three child views of one row, so the binding in getView does no view lookups.
     */
    private class HodleView {
        protected ImageView imageView;//图片
        protected TextView title;//标题
        protected TextView describe;//描述
    }
}
