/*
 * Binds a list of Message objects to the platform's two-line list rows: the title goes on the
 * first line and the time on the second, with the unread marker added after two spaces while
 * isRead is false. Each row view keeps its two TextViews in a ViewHolder stored as the view tag,
 * so recycled rows skip the lookups.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.mine.model.Message;

import java.util.List;

/**
 * Message rows: title, then time with "未读" while the message is unread.
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private List<Message> mMessages;

    public MessageAdapter(Context context, List<Message> messages) {
        mContext = context;
        mMessages = messages;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.time = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message message = mMessages.get(position);
        holder.title.setText(message.getTittle());
        // For an unread message with time 10:00 the second line reads "10:00  未读"; once the
        // message is read it reads just 10:00.
        holder.time.setText(message.isRead() ? message.getTime() : message.getTime() + "  未读");
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
    }
}
