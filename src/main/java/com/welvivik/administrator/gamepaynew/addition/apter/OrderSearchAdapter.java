package com.welvivik.administrator.gamepaynew.addition.apter;

import android.content.Context;

import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;
import com.welvivik.administrator.gamepaynew.mine.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order rows of mine.adapter.OrderAdapter, over the caller's own list so that
 * notifyDataSetChanged shows what the caller adds.
 */
public class OrderSearchAdapter extends OrderAdapter {
    public OrderSearchAdapter(List<OrderDetail> data, Context context) {
        super(context, (ArrayList<OrderDetail>) data);
    }
}
