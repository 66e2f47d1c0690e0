/*
 * Shows one line of text per entry, using the platform's simple_list_item_1 layout. getView
 * recycles the row and fills text1 from getText. getText defaults to String.valueOf of the entry,
 * so a list of Strings works unchanged and a null entry reads "null".
 */
package com.welvivik.administrator.gamepaynew.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text per entry; subclasses over other beans override getText.
 */
public class PopAdapter extends BaseAdapter {
    private Context mContext;
    private List<?> mList;

    public PopAdapter(Context context, List<?> list) {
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

    protected String getText(int position) {
        return String.valueOf(mList.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching; the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getText(position));
        return convertView;
    }
}
