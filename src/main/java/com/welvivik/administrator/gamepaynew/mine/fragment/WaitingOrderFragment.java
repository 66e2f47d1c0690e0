/*
 * Lists the user's orders for one status inside the order-search screen. Pages come from the
 * IAccount GetOrderInfoByState call, which is sent a status value of 4 and a running page index.
 * initData loads the first page once, when the view is first inflated, and replaces the list.
 * initDataAgain runs on a pull-up load-more, appends the next page and restores the scroll
 * position. Both methods decrypt the response with MyDecrypt, parse it with Gson and end in
 * setDataNull, which toggles the empty-data view and closes the host's loading dialog. The
 * load-more flags isFailed and hasMore are written by the request callback and read later by the
 * refresh-succeed listener to choose its toast.
 */
package com.welvivik.administrator.gamepaynew.mine.fragment;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FunctionManager;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderSearchResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.OrderSearchActivity;
import com.welvivik.administrator.gamepaynew.mine.adapter.OrderAdapter;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uses the inherited contextView and context fields. context must be a BaseActivity, because every
 * request shows and dismisses its dialog through that cast.
 */
public class WaitingOrderFragment extends ParentFragment {

    private PullableListView mLstOrder;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Backing list for the adapter. The first-page load replaces it and load-more appends to it.
     * It stays null until a first page is parsed, and setDataNull treats null the same as empty.
     */
    private ArrayList<OrderDetail> mOrderDetails;
    /**
     * Page number to request next, starting at 1. It advances only when a response brings at least
     * one order, so an empty page is asked for again at the same index on the next load-more.
     */
    private int pageIndex;
    /**
     * First visible list position, captured when load-more starts and restored after the adapter
     * is rebuilt so the list does not jump back to the top.
     */
    private int check;
    /**
     * True after a load-more whose request failed, returned a non-100 result_code or threw while
     * parsing.
     */
    private boolean isFailed;
    /**
     * Set only by initDataAgain: true when the last successful load-more returned orders, false
     * when it returned an empty page.
     */
    private boolean hasMore;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in contextView, so the first-page request runs only on the
        // first call. Later calls call container.removeView on the cached view and return it
        // without requesting again.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.fragment_order_waiting, container,
                    false);
            initView();
            // Must be set before initData, because the request sends pageIndex as its page
            // parameter.
            pageIndex = 1;
            initData();
        } else {
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void initView() {
        mLstOrder = (PullableListView) contextView.findViewById(R.id.lst_order_waiting);
        mLstOrder.setCanPullUp(true);
        mPullToRefreshLayout = (PullToRefreshLayout) contextView.findViewById(R.id.refresh_view_waiting);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulling down makes no request. It only re-evaluates the empty-data view and
                // dismisses the dialog.
                setDataNull();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Captured before the request starts, so the position reflects what the user saw
                // when pulling up.
                check = mLstOrder.getFirstVisiblePosition();
                initDataAgain();
            }
        });
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                // isFailed is checked before hasMore, so a failed load shows the "load more
                // failed" toast even if an earlier load left hasMore true. Otherwise the toast
                // reads "load more succeeded" or "no more data".
                if (isFailed) {
                    Toast.makeText(getActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    if (hasMore) {
                        Toast.makeText(getActivity(), "加载更多成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void initData() {
        ((BaseActivity) context).showDialog();
        final MyApplication application = (MyApplication) getActivity().getApplication();
        FunctionManager manager = new FunctionManager();
        // Sends the application's user ID and login code, the device ID, status 4 and the page as
        // a string. initDataAgain makes the identical call.
        manager.getOrderByStatus("IAccount", "GetOrderInfoByState", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(getActivity()).getDeviceID(), application.getLoginCode(), 4, pageIndex + "", new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("function", "result------------>" + result);
                // The raw response is decrypted again at each use with the same two string
                // arguments.
                Log.d("function", "result1------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    // Only result_code 100 is parsed as an order list. Any other code is parsed as
                    // an ErrorResult, whose first entry carries a message and a skip flag.
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        final OrderSearchResult orderSearchResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), OrderSearchResult.class);
                        mOrderDetails = orderSearchResult.getResult_info();
                        // Example: a first page of 10 orders leaves pageIndex at 2 for the next
                        // load-more, while an empty first page keeps it at 1.
                        if (mOrderDetails.size() > 0) {
                            pageIndex++;
                        }
                        OrderAdapter adapter = new OrderAdapter(getActivity(),mOrderDetails);
                        mLstOrder.setAdapter(adapter);
                        mLstOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // The click reads from the orderSearchResult captured here. It needs
                            // the host activity to be an OrderSearchActivity for the cast to
                            // succeed.
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ((OrderSearchActivity) getActivity()).goDetailActivity(orderSearchResult.getResult_info().get(position).getID() + "", getString(R.string.order_details));
                            }
                        });
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        // When skip is set, the application state is cleared with exit() before
                        // LoginActivity is started for a result with request code 1.
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            application.exit();
                            startActivityForResult(intent, 1);
                        }
                    }
                } catch (Exception e) {
                    // Decrypt, JSON and Gson errors land here with a "load failed" toast, as does
                    // an empty error list, where get(0) throws.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                }
                // Runs on every success-callback path, and onFailed calls it too, so the dialog
                // shown at the start is always dismissed.
                setDataNull();
            }

            @Override
            public void onFailed(String error) {
                setDataNull();
            }
        });
    }
    /**
     * Ends the pull-up gesture. initDataAgain posts message 0 here 500 ms after each outcome, and
     * the handler then calls loadmoreFinish on the layout if it has been bound.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPullToRefreshLayout != null) {
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        }
    };

    private void initDataAgain() {
        ((BaseActivity) context).showDialog();
        final MyApplication application = (MyApplication) getActivity().getApplication();
        FunctionManager manager = new FunctionManager();
        manager.getOrderByStatus("IAccount", "GetOrderInfoByState", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(getActivity()).getDeviceID(), application.getLoginCode(), 4, pageIndex + "", new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                // Cleared first on every successful response, so an earlier failure does not carry
                // over into this result.
                isFailed = false;
                Log.d("function", "result------------>" + result);
                Log.d("function", "result1------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        OrderSearchResult orderSearchResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), OrderSearchResult.class);
                        // A null list means no first page was ever parsed, so load-more starts a
                        // fresh list instead of throwing.
                        if (mOrderDetails == null) {
                            mOrderDetails = new ArrayList<OrderDetail>();
                        }
                        // Example: with 10 orders shown and 5 returned, the list grows to 15,
                        // hasMore becomes true and pageIndex advances. An empty page leaves both
                        // the list and pageIndex unchanged and sets hasMore to false.
                        if (orderSearchResult.getResult_info().size() > 0) {
                            mOrderDetails.addAll(orderSearchResult.getResult_info());
                            hasMore = true;
                            pageIndex++;
                        } else {
                            hasMore = false;
                        }
                        // A new adapter is set on each load, which resets scrolling. That is why
                        // setSelection(check) follows.
                        OrderAdapter adapter = new OrderAdapter(getActivity(),mOrderDetails);
                        mLstOrder.setAdapter(adapter);
                        // This click reads the live mOrderDetails, so positions match the appended
                        // list.
                        mLstOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ((OrderSearchActivity) getActivity()).goDetailActivity(mOrderDetails.get(position).getID() + "", getString(R.string.order_details));
                            }
                        });
                        mLstOrder.setSelection(check);
                        // Success, error code, exception and network failure each schedule this
                        // same 500 ms finish message, so the pull-up gesture always ends.
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            application.exit();
                            startActivityForResult(intent, 1);
                        }
                        // Marked failed after the error has been shown, so the later toast reports
                        // failure instead of the result of the previous page.
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                } catch (Exception e) {
                    isFailed = true;
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    e.printStackTrace();
                }
                setDataNull();
            }

            @Override
            public void onFailed(String error) {
                isFailed = true;
                mHandler.sendEmptyMessageDelayed(0, 500);
                setDataNull();
            }
        });
    }
    // Shows the empty-data view when there are no orders and closes the loading dialog
    private void setDataNull() {
        // 8 and 0 are View.GONE and View.VISIBLE, so the empty-data view is shown only when the
        // list is null or empty.
        int i = 8;
        if (mOrderDetails == null || mOrderDetails.isEmpty()) {
            i = 0;
        }
        contextView.findViewById(R.id.data_null).setVisibility(i);
        ((BaseActivity) context).dismiss();
    }

}
