/*
 * Shows a paged pull-to-refresh list of account orders, requested with the value 1 where the
 * sibling fragment passes 100. Pulling down sets pageIndex back to 1 and initData replaces the
 * list; pulling up saves the first visible row, then initDataAgain appends the next page and
 * scrolls back to it. Both decrypt the reply, treat result_code 100 as success and otherwise show
 * the server error, which may also send the user to login. initData makes mOrders an empty list
 * before it requests, and initDataAgain and setNull rely on that. Load-more replies end the
 * load-more state through a delayed handler message, and the succeed listener reports the outcome.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.AccountsResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FunctionManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.adapter.InjectionAdapter;
import com.welvivik.administrator.gamepaynew.mine.model.Order;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class AccountCostFragment extends ParentFragment {

    /**
     * Next page to request, sent as a string; it starts at 1 and moves up only after a page that
     * returned rows.
     */
    private int pageIndex;
    private PullableListView mLstInjection;
    /**
     * Rows behind the list: initData sets it to a new empty list and then to the server page, and
     * initDataAgain appends to it without a null check.
     */
    private ArrayList<Order> mOrders;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Set only by load-more: true when the latest page had rows.
     */
    private boolean hasMore;
    /**
     * Cleared at the start of each load-more success callback and set on a non-100 code, a parse
     * exception or a network failure; the succeed listener checks it first.
     */
    private boolean isFailed;
    /**
     * First visible row, saved before a load-more so the list can scroll back after its adapter is
     * replaced.
     */
    private int check;
    /**
     * Every load-more path posts message 0 with a 500 ms delay; any message ends the load-more
     * state, and the null check covers a message that arrives before initView.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPullToRefreshLayout != null) {
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept after the first inflation, so wiring and the first load happen only
        // once; pageIndex is set before initData because the request reads it.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.fragment_account_cost, container, false);
            initView();
            pageIndex = 1;
            initData();
        } else {
            // Detaches the kept view from container if it is still a child, so returning it to be
            // added again does not fail because it already has a parent.
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        mLstInjection = contextView.findViewById(R.id.lst_injection_cost);
        // Enables the pull-up gesture that leads to onLoadMore.
        mLstInjection.setCanPullUp(true);
        mPullToRefreshLayout = contextView.findViewById(R.id.refresh_view_account_cost);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新操作
                pageIndex = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载操作
                check = mLstInjection.getFirstVisiblePosition();
                // check is saved before this call because replacing the adapter on success moves
                // the list back to the top.
                initDataAgain();
            }
        });
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                // The checks run in order, so a failure message wins over hasMore left from an
                // earlier page.
                if (isFailed) {
                    Toast.makeText(getActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else if (hasMore) {
                    Toast.makeText(getActivity(), "加载更多成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the first page and sets a new InjectionAdapter; it opens the dialog that setNull
     * closes, and unlike the sibling fragment it makes no refreshFinish call here.
     */
    private void initData() {
        ((BaseActivity) context).showDialog();
        // Set before the request, so setNull finds a list even when the request fails or parsing
        // throws.
        mOrders = new ArrayList<>();
        final MyApplication myApplication = (MyApplication) getActivity().getApplication();
        FunctionManager functionManager = new FunctionManager();
        functionManager.getAccounts("IAccount", "PayInfoList", OkHttpConfig.BASE_URL,
                PhoneUtil.getInstance(getActivity()).getDeviceID(), myApplication.getLoginCode(),
                myApplication.getUserID(), 1, ""+pageIndex,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("function", "result--------accounts--------->" + result);
                        Log.d("function", "result1--------accounts-------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // result_code picks the model: 100 is parsed as AccountsResult,
                            // anything else as ErrorResult.
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = json.getInt("result_code");
                            if (result_code == 100) {
                                Gson gson = new Gson();
                                AccountsResult accountsResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), AccountsResult.class);
                                mOrders = accountsResult.getResult_info();
                                // Example: starting at 1, a page with rows moves pageIndex to 2;
                                // an empty page keeps it at 1, and the empty list brings up the
                                // empty-data view.
                                if (mOrders.size() > 0) {
                                    pageIndex++;
                                }
                                InjectionAdapter mAdapter = new InjectionAdapter(getActivity(), mOrders);
                                mLstInjection.setAdapter(mAdapter
                                );
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                // Only the first result_info entry is read; an empty error text
                                // shows no toast.
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    // With isSkip, the application state is cleared before
                                    // LoginActivity starts with request code 1.
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure shows the "load failed" toast, and mOrders keeps the
                            // empty list or the page already assigned.
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        setNull();
                    }

                    @Override
                    public void onFailed(String error) {
                        // A network failure only updates the empty-data view and closes the
                        // dialog.
                        setNull();
                    }
                });
    }

    /**
     * Requests page pageIndex with the same arguments as initData and appends the rows, so it must
     * run after initData has assigned mOrders.
     */
    private void initDataAgain() {
        ((BaseActivity) context).showDialog();
        final MyApplication myApplication = (MyApplication) getActivity().getApplication();
        FunctionManager functionManager = new FunctionManager();
        functionManager.getAccounts("IAccount", "PayInfoList", OkHttpConfig.BASE_URL,
                PhoneUtil.getInstance(getActivity()).getDeviceID(), myApplication.getLoginCode(),
                myApplication.getUserID(), 1, ""+pageIndex,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        isFailed = false;
                        Log.d("function", "result--------accounts--------->" + result);
                        Log.d("function", "result1--------accounts-------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = json.getInt("result_code");
                            if (result_code == 100) {
                                Gson gson = new Gson();
                                AccountsResult accountsResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), AccountsResult.class);
                                // Example: with pageIndex 3, five rows are appended, hasMore
                                // becomes true and pageIndex becomes 4; an empty page sets hasMore
                                // false and keeps pageIndex at 3.
                                if (accountsResult.getResult_info().size() > 0) {
                                    mOrders.addAll(accountsResult.getResult_info());
                                    hasMore = true;
                                    pageIndex++;
                                } else {
                                    hasMore = false;
                                }
                                // A new adapter over the whole list resets the scroll, which
                                // setSelection(check) then restores.
                                InjectionAdapter mAdapter = new InjectionAdapter(getActivity(), mOrders);
                                mLstInjection.setAdapter(mAdapter
                                );
                                mLstInjection.setSelection(check);
                                mHandler.sendEmptyMessageDelayed(0, 500);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }
                                // A server error counts as a failed load-more and still posts the
                                // message that ends it.
                                isFailed = true;
                                mHandler.sendEmptyMessageDelayed(0, 500);
                            }
                        } catch (Exception e) {
                            // A parse failure is marked as failed with no toast, and the list is
                            // left unchanged.
                            isFailed = true;
                            mHandler.sendEmptyMessageDelayed(0, 500);
                            e.printStackTrace();
                        }
                        setNull();
                    }

                    @Override
                    public void onFailed(String error) {
                        // A network failure leaves pageIndex as it was, so the next pull-up
                        // retries the same page.
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(0, 500);
                        setNull();
                    }
                });
    }

    /**
     * Shows the empty-data view when mOrders has no rows and hides it otherwise, then closes the
     * dialog opened by either request.
     */
    private void setNull() {
        int pos = mOrders.isEmpty() ? View.VISIBLE : View.GONE;
        contextView.findViewById(R.id.data_null).setVisibility(pos);
        ((BaseActivity) context).dismiss();
    }
}
