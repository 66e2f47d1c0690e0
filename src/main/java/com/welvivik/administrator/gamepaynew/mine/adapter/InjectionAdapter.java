/*
 * Fills the shared order row layout with ledger entries. A ViewHolder caches the views, so
 * findViewById runs only once per created row. Each Order supplies title, number, time, balance
 * and amount, and each value gets a text prefix here.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.model.Order;

import java.util.ArrayList;

/**
 * Account ledger rows (Type 0 = top-up, 1 = spending), drawn in the order row layout.
 */
public class InjectionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Order> mOrders;

    public InjectionAdapter(Context context, ArrayList<Order> orders) {
        mContext = context;
        mOrders = orders;
    }

    @Override
    public int getCount() {
        return mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent from the same layout the order list uses; this adapter
            // only changes the text placed in it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.no = (TextView) convertView.findViewById(R.id.txt_no);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            // In this list, the layout's status view shows the balance instead of a status.
            holder.status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.money = (TextView) convertView.findViewById(R.id.txt_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order order = mOrders.get(position);
        holder.name.setText(order.getTitle());
        holder.no.setText("订单号：" + order.getNo());
        holder.time.setText("时间：" + order.getPayOrderTime());
        holder.status.setText("余额：" + order.getCurrentlyPalance());
        // The sign comes from Type: 0 gives "+" and any other value gives "-". For example, Type 1
        // with price 30 shows "-30". The amount is appended exactly as getUserPrice returns it.
        holder.money.setText((order.getType() == 0 ? "+" : "-") + order.getUserPrice());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView no;
        TextView time;
        TextView status;
        TextView money;
    }
}
