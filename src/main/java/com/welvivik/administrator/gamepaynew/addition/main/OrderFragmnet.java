/*
 * Shows orders in five tabs, each a ViewPager page under a SlideTitelLayout tab strip. onCreate
 * builds one OrderItem per tab, pairing a label with a server state code. Every item uses
 * IAccount/GetOrderInfoByState. initView then gives that list to OrderAdapter and binds the strip
 * to the pager.
 */
package com.welvivik.administrator.gamepaynew.addition.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.OrderAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.OrderItem;
import com.welvivik.administrator.gamepaynew.addition.widget.SlideTitelLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmnet extends ParentFragment {
    private ViewPager pager;
    private SlideTitelLayout slideTitelLayout;
    private OrderAdapter adapter;
    private List<Item> data=new ArrayList<>();
    /**
     * Never changed here, so the first tab is always selected initially.
     */
    private int position=0;
    private TextView titleText;
    /**
     * Parallel to state by index, e.g. the second label pairs with state 4; both arrays must keep
     * the same length because the loop indexes state by this array's length.
     */
    private String[] tite={"全部","待支付","处理中","已完成","已失败"};
    private int[] state={100,4,1,2,3};//状态 100=全部，1=处理中，2=成功，3=失败，4=待支付
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first stops a repeated onCreate on the same instance from doubling the tabs.
        data.clear();
        for (int i = 0; i < tite.length; i++) {
            OrderItem item=new OrderItem();
            item.setTitle(tite[i]);
            item.setMethod("GetOrderInfoByState");
            item.setAccount("IAccount");
            item.setState(state[i]);
            data.add(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contextView==null){
            contextView = inflater.inflate(R.layout.order_fragmnet, container, false);
            initView();
        }else {
            container.removeView(contextView);
        }
        return contextView;
    }

    private void initView() {
        pager= (ViewPager) contextView.findViewById(R.id.pager);
        titleText= (TextView) contextView.findViewById(R.id.title);
        titleText.setText(title);
        slideTitelLayout= (SlideTitelLayout) contextView.findViewById(R.id.layout);
        // Matches the five entries built in onCreate.
        slideTitelLayout.setScreenShowNum(5);
        slideTitelLayout.setTextSize(16);
        slideTitelLayout.setTextColor(getResources().getColor(R.color.font_color3));
        adapter=new OrderAdapter(getChildFragmentManager(),context,data);
        pager.setAdapter(adapter);
        slideTitelLayout.setViewPager(pager);
        slideTitelLayout.setCurrentItem(position);
    }
}
