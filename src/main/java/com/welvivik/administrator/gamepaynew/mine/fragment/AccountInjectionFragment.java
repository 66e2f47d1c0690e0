/*
 * Shows a paged list of Order rows from the "PayInfoList" call: pull down reloads from page one,
 * and pull up adds the next page. initData starts a new list and sets a new adapter. initDataAgain
 * adds to the shared mOrders and brings the list back to the row saved in check. Both decrypt the
 * response, branch on result_code and end in setNull, which sets the empty-state view and closes
 * the dialog opened before the request. pageIndex moves on only when a page returns rows, and
 * load-more outcomes reach the succeed listener through isFailed and hasMore once mHandler ends
 * the pull-up after 500 ms.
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

public class AccountInjectionFragment extends ParentFragment
{

    /**
     * Set by each initDataAgain outcome before mHandler ends the pull-up; the succeed listener
     * reads it first to pick the failure toast.
     */
    private boolean isFailed;

    /**
     * True when the last successful load-more page held at least one row; it is left as it was
     * after a failure.
     */
    private boolean hasMore;

    /**
     * First visible row, saved when pull-up starts and applied again once the new adapter is set.
     */
    private int check;

    private PullableListView mLstInjection;

    private ArrayList<Order> mOrders;

    /**
     * Next page to request, sent as a decimal string; it starts at 1 and goes back to 1 on
     * pull-down.
     */
    private int pageIndex;

    private PullToRefreshLayout mPullToRefreshLayout;

    @Override
    public View onCreateView ( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // contextView is kept between calls, so inflating and the first load run only once; later
        // calls remove the kept view from container before returning it.
        if (contextView == null)
        {
            contextView = inflater.inflate(R.layout.fragment_account_injection, container, false);
            // Must be set before initData, which sends pageIndex with the request.
            pageIndex = 1;
            initView();
            initData();
        } else
        {
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onActivityCreated ( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated(savedInstanceState);
    }


    private void initView ()
    {
        mLstInjection = (PullableListView) contextView.findViewById(R.id.lst_injection_injection);
        mLstInjection.setCanPullUp(true);
        mPullToRefreshLayout = (PullToRefreshLayout) contextView.findViewById(R.id.refresh_view_account_injection);
        /**
         *  视图刷新
         */
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh ( PullToRefreshLayout pullToRefreshLayout )
            {
                pageIndex = 1;
                initData();
            }

            @Override
            public void onLoadMore ( PullToRefreshLayout pullToRefreshLayout )
            {
                // Saved before the load because initDataAgain replaces the adapter, which would
                // otherwise show the list from the top.
                check = mLstInjection.getFirstVisiblePosition();
                initDataAgain();
            }
        });
        // Picks one of three toasts: failure wins, then whether the page added rows.
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener()
        {
            @Override
            public void onRefresh ()
            {
                if (isFailed)
                {
                    Toast.makeText(getActivity(), "加载更多失败", Toast.LENGTH_LONG).show();
                } else
                {
                    if (hasMore)
                    {
                        Toast.makeText(getActivity(), "加载更多成功", Toast.LENGTH_LONG).show();
                    } else
                    {
                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * A new empty list is set before the request, so when it fails setNull sees no rows and shows
     * the empty view.
     */
    private void initData ()
    {
        mOrders = new ArrayList<>();
        ((BaseActivity) context).showDialog();

        MyApplication application = (MyApplication) getActivity().getApplication();
        FunctionManager manager = new FunctionManager();
        // Sends the device ID, login code and user ID from MyApplication, with the page number as
        // text.
        manager.getAccounts("IAccount", "PayInfoList", OkHttpConfig.BASE_URL, PhoneUtil.getInstance(getActivity()).getDeviceID(), application.getLoginCode(), application.getUserID(), 0, pageIndex + "", new OkHttpHandler()
        {
            @Override
            public void onSucceed ( String result )
            {
                Log.d("function", "result--------accounts--------->" + result);
                Log.d("function", "result1--------accounts-------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try
                {
                    // The body is decrypted before parsing, and decrypted again for each Gson
                    // parse below.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int resultCode = jsonObject.getInt("result_code");
                    // A result_code of 100 takes the success branch; any other code is parsed as
                    // ErrorResult, whose first entry gives the message and the skip flag.
                    if (resultCode == 100)
                    {
                        Gson gson = new Gson();
                        AccountsResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), AccountsResult.class);
                        mOrders = result1.getResult_info();
                        // Example: with pageIndex 1 a page of 10 rows makes it 2, so the next
                        // pull-up asks for page 2; an empty page leaves it at 1.
                        if (mOrders.size() > 0)
                        {
                            pageIndex++;
                        }
                        InjectionAdapter adapter = new InjectionAdapter(getActivity(), mOrders);
                        mLstInjection.setAdapter(adapter);
                    } else
                    {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError()))
                        {
                            Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        // When the server sets skip, the application's exit is called and
                        // LoginActivity is started with request code 1.
                        if (result1.getResult_info().get(0).isSkip())
                        {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            application.exit();
                            startActivityForResult(intent, 1);
                        }
                    }

                } catch (Exception e)
                {
                    // Any parse failure lands here, including a missing result_code or an empty
                    // error list; setNull still runs after the catch.
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // Runs after the try block on every success path, so the dialog shown at the start
                // is always closed.
                setNull();
            }

            @Override
            public void onFailed ( String error )
            {
                // mOrders is still the empty list made above, so the empty view is shown.
                setNull();

            }
        });
    }

    /**
     * Loads page pageIndex and appends it to mOrders instead of replacing it; every outcome posts
     * a message to mHandler so the pull-up ends.
     */
    private void initDataAgain ()
    {
        ((BaseActivity) context).showDialog();
        MyApplication application = (MyApplication) getActivity().getApplication();
        FunctionManager manager = new FunctionManager();
        manager.getAccounts("IAccount", "PayInfoList", OkHttpConfig.BASE_URL, PhoneUtil.getInstance(getActivity()).getDeviceID(), application.getLoginCode(), application.getUserID(), 0, pageIndex + "", new OkHttpHandler()
        {
            @Override
            public void onSucceed ( String result )
            {
                // Cleared first so a failure from an earlier load-more is not reported for this
                // one.
                isFailed = false;
                Log.d("function", "result--------accounts--------->" + result);
                Log.d("function", "result1--------accounts-------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try
                {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int resultCode = jsonObject.getInt("result_code");
                    if (resultCode == 100)
                    {
                        Gson gson = new Gson();
                        AccountsResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), AccountsResult.class);
                        if (result1.getResult_info().size() > 0)
                        {
                            // Example: 10 rows on screen and pageIndex 2; page 2 returns 5 rows,
                            // so the list holds 15, hasMore is true and pageIndex becomes 3.
                            mOrders.addAll(result1.getResult_info());
                            hasMore = true;
                            pageIndex++;
                        } else
                        {
                            // An empty page keeps pageIndex, so the next pull-up asks for the same
                            // page again.
                            hasMore = false;
                        }
                        // A new adapter over the whole list, followed by setSelection(check),
                        // returns the user to the row seen when pull-up began.
                        InjectionAdapter adapter = new InjectionAdapter(getActivity(), mOrders);
                        mLstInjection.setAdapter(adapter);
                        mLstInjection.setSelection(check);
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else
                    {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError()))
                        {
                            Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (result1.getResult_info().get(0).isSkip())
                        {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            application.exit();
                            startActivityForResult(intent, 1);
                        }
                        // A server error counts as a failed load-more for the succeed listener.
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }

                } catch (Exception e)
                {
                    isFailed = true;
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    e.printStackTrace();
                }
                setNull();
            }

            @Override
            public void onFailed ( String error )
            {
                isFailed = true;
                mHandler.sendEmptyMessageDelayed(0, 500);
                setNull();

            }
        });
    }

    /**
     * Created with the Looper of the thread that builds the fragment; it ignores the message
     * content and only ends the pull-up, and the null check covers a view that has not been set
     * up.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage ( Message msg )
        {
            super.handleMessage(msg);
            if (mPullToRefreshLayout != null)
            {
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        }
    };

    /**
     * Each request callback calls this once, which pairs each showDialog with one dismiss.
     */
    private void setNull ()
    {
        if (mOrders.isEmpty())
        {
            contextView.findViewById(R.id.data_null).setVisibility(View.VISIBLE);
        } else
        {
            contextView.findViewById(R.id.data_null).setVisibility(View.GONE);

        }

        ((BaseActivity) context).dismiss();
    }
}
