/*
 * Shows a paged list of the logged-in user's orders, fetched from the server and filtered by the
 * account, method and state taken from the fragment's OrderItem. onCreate copies those values, and
 * onCreateView inflates the layout once and loads the first page. After that, the XListView's
 * pull-to-refresh (onRefresh) and pull-up (onLoadMore) call loadData with a page number. loadData
 * posts the request, decrypts and parses the reply, and then fills the data list that the adapter
 * shows. pageIndex is shared by all of these calls and is rolled back when a later page fails;
 * setDataNull closes every response.
 */
package com.welvivik.administrator.gamepaynew.addition.main.order;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.OrderSearchAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.OrderItem;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderSearchResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.OrderDetailActivity;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderSearchFragment extends ParentFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private OrderSearchAdapter adapter;
    /**
     * The adapter holds this same list, so changes are made in place and then announced with
     * notifyDataSetChanged.
     */
    private List<OrderDetail> data = new ArrayList<>();
    /**
     * This is the 1-based number of the last page requested. For example, at 2, a load-more asks
     * for 3, and a failure resets it to 2 so the next pull retries page 3.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because loadData reads state, account and method.
        init();
    }

    private String account;
    private String method;
    private int state;

    private void init() {
        // Assumes the item supplied by ParentFragment is an OrderItem; any other type throws
        // ClassCastException here.
        OrderItem item = (OrderItem) this.item;
        method = item.getMethod();
        account = item.getAccount();
        state = item.getState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so only the first creation inflates it and loads data.
        // Later calls detach it from the container before returning it, because Android will not
        // attach a view that still has a parent.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.order_sarch_fragment, container, false);
            initView();
            loadData(pageIndex);

        } else {
            container.removeView(contextView);
        }
        return contextView;
    }

    private void initView() {
        listView = (XListView) contextView.findViewById(R.id.list_item);
        adapter = new OrderSearchAdapter(data, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Load-more stays off until a page of at least 20 orders arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the list header
        goDetailActivity(data.get(i - 1).getID() + "", getString(R.string.order_details));
    }

    /**
     * Passes the order ID as a string, and this fragment's title as the back label.
     */
    public void goDetailActivity(String item, String title) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("OrderNo", item);
        intent.putExtra("back", getTitle());
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public synchronized void onRefresh() {
        pageIndex = 1;
        loadData(pageIndex);
    }

    @Override
    public synchronized void onLoadMore() {
        // Pre-increments, so the request asks for the next page and pageIndex already points at
        // it.
        loadData(++pageIndex);
    }

    private synchronized void loadData(final int index) {
        final MyApplication application = (MyApplication) ((BaseActivity) context).getApplication();
        // When logged out, nothing is sent and the refresh indicator is not stopped; onResume
        // retries while the list is empty.
        if (!application.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Common parameters go in first, so PageIndex and State override any keys of the same
        // name.
        map.putAll(application.getCommonality());
        map.put("PageIndex", index + "");
        map.put("State", state+"");
        NetworkRequest.postRequest(account, method, OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("function", "result1------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    // 100 is the success code; any other code is parsed as an ErrorResult.
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        OrderSearchResult orderSearchResult = gson.fromJson(jsonObject.toString(), OrderSearchResult.class);
                        List<OrderDetail> list = orderSearchResult.getResult_info();
                        // Page 1 (a first load or a refresh) replaces the list instead of
                        // appending to it.
                        if (index <= 1) {
                            data.clear();
                            listView.stopRefresh();
                            listView.setRefreshTime(Utils.getTime());
                        }
                        if (list != null) {
                            data.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 20 items counts as the last one. For example, 15
                        // items turn pull-load off with the second flag set, while exactly 20 keep
                        // it on, so the next pull may return nothing.
                        if (list == null || list.isEmpty() || list.size() < 20) {
                            listView.setPullLoadEnable(false, true);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // Only the first error entry is read. Its message is shown, and isSkip
                        // makes the application exit.
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            errTips(errorResult.getResult_info().get(0).getError());
                        }
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            application.exit();
                        }
                        if (index > 1) {
                            pageIndex--;
                        }
                    }
                } catch (Exception e) {
                    // Reached on any decrypt or parse error, such as a missing result_code or an
                    // empty result_info; a later page is rolled back.
                    e.printStackTrace();
                    if (index > 1) {
                        pageIndex--;
                    }
                }
                // Ends the refresh indicator on the error paths as well; the success path has
                // already stopped it.
                if (index <= 1) {
                    listView.stopRefresh();
                }
                setDataNull();
            }

            @Override
            public void onFailed(String s) {
                // Re-enables pull-load after a failed later page so the user can retry it.
                if (index > 1) {
                    pageIndex--;
                    listView.setPullLoadEnable(true);
                }
                if (index <= 1) {
                    listView.stopRefresh();
                }
                setDataNull();
                errTips(s);
            }
        }, map);
    }

    private void setDataNull() {
        // The placeholder is visible only while the list has no items; the activity's progress
        // dialog is dismissed in either case.
        int state = data.isEmpty() ? View.VISIBLE : View.GONE;
        if (contextView != null)
            contextView.findViewById(R.id.data_null).setVisibility(state);
        ((BaseActivity) context).dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the current pageIndex, not page 1, whenever the fragment resumes with an empty
        // list.
        if (data.isEmpty()) {
            loadData(pageIndex);
        }
    }

}
