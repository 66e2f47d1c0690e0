/*
 * Shows the user's star balance and a paged list of Star entries fetched from the server. onCreate
 * sets pageIndex to 1, builds the views, then calls initData for the first page. initData decrypts
 * the reply and hands it to flushView, which sets the balance, replaces mStars, filters and sorts
 * the list, and binds a new StarAdapter. Pulling up calls initDataAgain, which appends the next
 * page to the same mStars and binds the list again. Both load paths share pageIndex and mStars,
 * and each load-more attempt ends by posting a delayed message to mHandler that closes the pull-up
 * state.
 */
package com.welvivik.administrator.gamepaynew.mine;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.Star;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.StarResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.adapter.StarAdapter;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

public class StarActivity extends BaseActivity {
    private TextView mTxtStarBalance;
    private PullableListView mLstXingZuan;
    private ArrayList<Star> mStars;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Next page number to request. It starts at 1 in onCreate and advances only when a page
     * returns at least one entry, so after an empty page the next pull asks for the same page
     * again.
     */
    private int pageIndex;
    /**
     * First visible list position, captured in onLoadMore and restored after the new adapter is
     * set, so the list does not jump back to the top.
     */
    private int check;
    /**
     * Set true by any failed load-more (error code, exception or network failure) and cleared at
     * the start of each attempt. The load-more listener reads it to choose its toast.
     */
    private boolean isFailed;
    /**
     * True when the last load-more page was non-empty; it only matters when isFailed is false.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        pageIndex = 1;
        initView();
        initData();
    }

    /**
     * Loads the first page. The user ID, device ID, login code and current pageIndex go to
     * MineManager.getStarInfo, and the reply is decrypted with MyDecrypt.DecryptData before any
     * parsing.
     */
    private void initData() {
        MyApplication application = (MyApplication) getApplication();
        MineManager manager = new MineManager();
        manager.getStarInfo("IAccount", "GetStarList", OkHttpConfig.BASE_URL,
                application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(), "" + pageIndex, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result--------->" + result);
                        Log.d("mine", "result1--------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // The reply is decrypted here to read result_code, and again for each
                            // Gson parse below. A result_code of 100 selects the StarResult path;
                            // any other value selects the ErrorResult path.
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (json.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                StarResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                        StarResult.class);
                                flushView(result1);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                        ErrorResult.class);
                                // Only the first entry of the error's result_info is read. An
                                // empty list throws here and lands in the catch block, which shows
                                // the generic load-failure toast.
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(StarActivity.this,
                                            result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                // When the server sets isSkip, the application is exited through
                                // MyApplication.exit and LoginActivity is started for result with
                                // request code 1.
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(StarActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            // JSON, Gson and decryption exceptions all end up here, as does an
                            // empty error result_info.
                            Toast.makeText(StarActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    /**
     * Loads the next page on pull-up. Unlike initData it appends to mStars instead of replacing it
     * and leaves the balance untouched. On every path (success, error code, exception, network
     * failure) it schedules mHandler, so the loading footer is always closed.
     */
    private void initDataAgain() {
        MyApplication application = (MyApplication) getApplication();
        MineManager manager = new MineManager();
        manager.getStarInfo("IAccount", "GetStarList", OkHttpConfig.BASE_URL,
                application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(), "" + pageIndex, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result--------->" + result);
                        Log.d("mine", "result1--------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (json.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                StarResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                        StarResult.class);
                                // mStars is still null if the first load never reached flushView,
                                // so the appended page then starts a fresh list.
                                if (mStars == null) {
                                    mStars = new ArrayList<Star>();
                                }
                                // Example: with pageIndex 2, a reply of 5 entries is appended,
                                // pageIndex becomes 3 and hasMore is true. An empty reply leaves
                                // pageIndex at 2 and sets hasMore false, so the next pull asks for
                                // page 2 again.
                                if (result1.getResult_info().size() > 0) {
                                    mStars.addAll(result1.getResult_info());
                                    pageIndex++;
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                // drop entries without a live time, then sort newest first
                                Iterator<Star> iterator = mStars.iterator();
                                // The null filter must run before the sort, because the comparator
                                // calls compareTo on getLiveTime and a null value would throw
                                // NullPointerException.
                                while (iterator.hasNext()) {
                                    if (iterator.next().getLiveTime() == null) {
                                        iterator.remove();
                                    }
                                }
                                // The whole accumulated list is sorted again after each append, so
                                // new entries can land anywhere in it, not only at the end.
                                Collections.sort(mStars, new Comparator<Star>() {
                                    @Override
                                    public int compare(Star lhs, Star rhs) {
                                        return rhs.getLiveTime().compareTo(lhs.getLiveTime());
                                    }
                                });
                                // A new adapter is built on each load instead of notifying the old
                                // one, which resets the scroll; setSelection(check) then restores
                                // the position saved in onLoadMore.
                                StarAdapter adapter = new StarAdapter(StarActivity.this, mStars);
                                mLstXingZuan.setAdapter(adapter);
                                mLstXingZuan.setSelection(check);
                                // The 500 ms delayed message lets mHandler call loadmoreFinish
                                // after the adapter and both flags have been set.
                                mHandler.sendEmptyMessageDelayed(1, 500);
                            } else {
                                // isFailed is set before the message is posted, so the load-more
                                // listener sees the failure.
                                isFailed = true;
                                mHandler.sendEmptyMessageDelayed(1, 500);
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                        ErrorResult.class);
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(StarActivity.this,
                                            result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(StarActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            isFailed = true;
                            mHandler.sendEmptyMessageDelayed(1, 500);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // A network failure shows no toast of its own; it is reported only through
                        // isFailed.
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(1, 500);
                    }
                });
    }

    /**
     * Binds the first page. The balance comes from the first entry's getAccountStarPay, read
     * before filtering, so it is used even if that entry has no live time. An empty page leaves
     * the balance text and pageIndex unchanged.
     */
    private void flushView(StarResult result) {
        if (result.getResult_info().size() > 0) {
            mTxtStarBalance.setText(result.getResult_info().get(0).getAccountStarPay() + "");
        }
        // mStars becomes the result's own list, and the filter below removes entries from it in
        // place.
        mStars = result.getResult_info();
        if(mStars.size() > 0) {
            pageIndex++;
        }
        // drop entries without a live time, then sort newest first
        Iterator<Star> iterator = mStars.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getLiveTime() == null) {
                iterator.remove();
            }
        }
        Collections.sort(mStars, new Comparator<Star>() {
            @Override
            public int compare(Star lhs, Star rhs) {
                return rhs.getLiveTime().compareTo(lhs.getLiveTime());
            }
        });
        StarAdapter adapter = new StarAdapter(this, mStars);
        mLstXingZuan.setAdapter(adapter);
    }

    /**
     * Wires the views. Pull-up is enabled on the list and pull-down refresh does nothing.
     * Load-more records the scroll position, clears isFailed and calls initDataAgain.
     */
    private void initView() {
        setShowTitle(true);
        mTxtStarBalance = (TextView) findViewById(R.id.txt_star_balance);
        mLstXingZuan = (PullableListView) findViewById(R.id.lst_xingzuan);
        mLstXingZuan.setCanPullUp(true);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                check = mLstXingZuan.getFirstVisiblePosition();
                isFailed = false;
                initDataAgain();
            }
        });
        // Picks one of three toasts from the flags left by initDataAgain: failure when isFailed is
        // set, otherwise success when hasMore is true, otherwise a no-more-data message.
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                if (isFailed) {
                    Toast.makeText(StarActivity.this, "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    if (hasMore) {
                        Toast.makeText(StarActivity.this, "加载更多成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StarActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Opens the help page under OkHttpConfig.SERVER in a web view titled with the roll_help
     * string.
     */
    @Override
    public void setting(View v) {
        startWebView(OkHttpConfig.SERVER + "/apppage/help/diyongquan.html",getString(R.string.roll_help));
    }

    /**
     * As a field initializer, the no-argument Handler binds to the looper of the thread that
     * constructs the activity. Any message it receives finishes the load-more state with code 0;
     * the null check guards use before initView assigns the layout.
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
}
