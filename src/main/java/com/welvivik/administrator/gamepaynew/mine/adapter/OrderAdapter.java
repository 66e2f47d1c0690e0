/*
 * Adapts OrderDetail records to rows of item_order, using the same ViewHolder tag pattern to reuse
 * row views. Each row shows title, order number, submit time, a status label chosen from
 * getCustomState, and the user price formatted to two decimals.
 */
package com.welvivik.administrator.gamepaynew.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    private ArrayList<OrderDetail> mOrderDetails;
    private Context mContext;

    public OrderAdapter(Context context, ArrayList<OrderDetail> orderDetails) {
        mContext = context;
        mOrderDetails = orderDetails;
    }

    @Override
    public int getCount() {
        return mOrderDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the OrderDetail itself; callers cast the Object back to OrderDetail.
        return mOrderDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.no = (TextView) convertView.findViewById(R.id.txt_no);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.money = (TextView) convertView.findViewById(R.id.txt_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mOrderDetails.get(position).getTitle());
        holder.no.setText("订单号：" + mOrderDetails.get(position).getPayOrderNo());
        holder.time.setText("提交时间：" + mOrderDetails.get(position).getPayOrderTime());
        // States 1 to 4 map to processing, complete, failed and pending-payment labels. Any other
        // value sets no text on the status view.
        switch (mOrderDetails.get(position).getCustomState()) {
            case 1:
                holder.status.setText("处理中");
                break;
            case 2:
                holder.status.setText("完成");
                break;
            case 3:
                holder.status.setText("失败");
                break;
            case 4:
                holder.status.setText("待支付");
                break;
        }
        // A new DecimalFormat is created for each row. The "0.00" pattern always prints two
        // decimals and at least one integer digit, so "12.5" shows as 12.50 and ".5" as 0.50.
        DecimalFormat format = new DecimalFormat("0.00");
        // getUserPrice must be a numeric string. Double.parseDouble throws NumberFormatException
        // for other text and NullPointerException for null, and either exception propagates out of
        // getView.
        holder.money.setText(format.format(Double.parseDouble(mOrderDetails.get(position).getUserPrice())));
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
