/*
 * Shows the signed-in user's collected games as a paged list with pull-to-refresh and pull-up
 * loading, and opens a recharge or service screen when a row is tapped. initData fetches page
 * pageIndex through FunctionManager.getGameFocus, decrypts the reply with MyDecrypt and replaces
 * the list. initDataAgain fetches the next page and appends it to the list. Both share pageIndex,
 * mFocusGames and the list adapter, and both finish in setNull, which shows or hides the
 * empty-data view and dismisses the progress dialog opened at the start of each request. Load-more
 * outcomes are recorded in isFailed and hasMore, which the layout's succeed listener reads to pick
 * a toast.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FocusGameResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FunctionManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.adapter.FocusGameAdapter;
import com.welvivik.administrator.gamepaynew.mine.model.FocusGame;
import com.welvivik.administrator.gamepaynew.util.NetWorkUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FocusGameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * This field and mPullableListView are both looked up from the same view id, so they refer to
     * one widget through two types.
     */
    private ListView mLstFocusGames;
    /**
     * The rows currently shown. initData replaces this list, initDataAgain appends to it, and
     * onItemClick indexes it by list position.
     */
    private ArrayList<FocusGame> mFocusGames;
    private PullableListView mPullableListView;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * The next page to request, starting at 1. It advances only after a page that returned at
     * least one item, so an empty page is asked for again on the next pull.
     */
    private int pageIndex;
    /**
     * Set by initDataAgain: true when the last load-more page had items and false when it was
     * empty. The load-more succeed listener reads it.
     */
    private boolean hasMore;
    /**
     * True when the last load-more failed through a transport error, a non-100 result code or a
     * parse exception. It is reset at the start of each initDataAgain.
     */
    private boolean isFailed;


    /**
     * Ends the pull-up loading state. initDataAgain posts to this handler 500 ms after each
     * outcome, so the layout stops loading on success and failure alike.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_game);
        // pageIndex is set before initData because the request sends it as the page parameter.
        pageIndex = 1;
        initData();
        initView();
    }

    /**
     * Loads page pageIndex and replaces mFocusGames with it. It serves the first load and
     * pull-down refresh, which resets pageIndex to 1 first. A result_code of 100 means success.
     * Any other code is read as an ErrorResult, whose first entry supplies a toast message and a
     * skip flag. Exceptions raised while parsing are only printed.
     */
    private void initData() {
        showDialog();

        final MyApplication application = (MyApplication) getApplication();
        FunctionManager manager = new FunctionManager();
        manager.getGameFocus("IAccount",
                "GetGameCollectInfoList",
                OkHttpConfig.BASE_URL,
                PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(),
                application.getUserID(),
                pageIndex + "", new OkHttpHandler() {

                    @Override
                    public void onSucceed(String result) {
                        Log.d("function", "result------game---->" + result);
                        Log.d("function", "result1------game---->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // The reply is decrypted and parsed once to read result_code, then
                            // decrypted again so Gson can map it onto the matching result class.
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (jsonObject.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                FocusGameResult focusGameResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), FocusGameResult.class);
                                mFocusGames = focusGameResult.getResult_info();
                                // Example: a first load with 10 items moves pageIndex from 1 to 2,
                                // so the next pull-up asks for page 2. An empty first page leaves
                                // it at 1.
                                if (focusGameResult.getResult_info().size() > 0) {
                                    pageIndex++;
                                }
                                // A new adapter is built over the list each time instead of
                                // notifying the old one.
                                FocusGameAdapter adapter = new FocusGameAdapter(FocusGameActivity.this, mFocusGames);
                                mLstFocusGames.setAdapter(adapter);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(FocusGameActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                // When the server marks the error as skip, application.exit() runs
                                // and then LoginActivity is started for result with request code
                                // 1.
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(FocusGameActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success, error reply and exception alike, so every reply
                        // settles the empty view and the dialog.
                        setNull();

                    }

                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(FocusGameActivity.this, error, Toast.LENGTH_LONG).show();
                        setNull();
                    }
                });

    }

    /**
     * The first visible row, captured when load-more starts. It is restored after the new adapter
     * is set so the list does not jump back to the top.
     */
    private int check;

    /**
     * Load-more counterpart of initData: fetches page pageIndex and appends its items to
     * mFocusGames, creating the list if no earlier load filled it. Each outcome sets hasMore or
     * isFailed and posts to mHandler, which ends the loading state. The succeed listener then
     * reports the outcome.
     */
    private void initDataAgain() {
        // Cleared first so that a failure from an earlier pull does not carry over.
        isFailed = false;
        showDialog();
        final MyApplication application = (MyApplication) getApplication();
        FunctionManager manager = new FunctionManager();
        manager.getGameFocus("IAccount",
                "GetGameCollectInfoList",
                OkHttpConfig.BASE_URL,
                PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(),
                application.getUserID(),
                pageIndex + "", new OkHttpHandler() {

                    @Override
                    public void onSucceed(String result) {
                        Log.d("function", "result------game---->" + result);
                        Log.d("function", "result1------game---->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (jsonObject.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                FocusGameResult focusGameResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), FocusGameResult.class);
                                if (mFocusGames == null) {
                                    mFocusGames = new ArrayList<FocusGame>();
                                }
                                // Example: with 10 rows shown and pageIndex at 2, a page of 5
                                // gives 15 rows, pageIndex 3 and hasMore true. An empty page
                                // leaves the list and pageIndex unchanged and sets hasMore to
                                // false, which shows the "no more data" toast.
                                if (focusGameResult.getResult_info().size() > 0) {
                                    mFocusGames.addAll(focusGameResult.getResult_info());
                                    pageIndex++;
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                FocusGameAdapter adapter = new FocusGameAdapter(FocusGameActivity.this, mFocusGames);
                                mLstFocusGames.setAdapter(adapter);
                                // Setting a new adapter resets the scroll position, so the row
                                // saved in check is selected again.
                                mLstFocusGames.setSelection(check);
                                mHandler.sendEmptyMessageDelayed(1, 500);
                            } else {
                                // An error reply sets isFailed and posts the finish message before
                                // parsing, so the loading state still ends if the ErrorResult
                                // parse throws.
                                isFailed = true;
                                mHandler.sendEmptyMessageDelayed(1, 500);
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(FocusGameActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(FocusGameActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }


                            }
                        } catch (Exception e) {
                            isFailed = true;
                            mHandler.sendEmptyMessageDelayed(1, 500);
                            e.printStackTrace();
                        }
                        setNull();

                    }

                    @Override
                    public void onFailed(String error) {
                        // A transport failure shows no toast here; the succeed listener reports it
                        // through isFailed.
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(1, 500);
                        setNull();
                    }
                });

    }

    /**
     * Binds the list and the refresh layout and wires the pull gestures. Pulling down reloads from
     * page 1 through initData. Pulling up saves the first visible row and calls initDataAgain.
     */
    private void initView() {
        mLstFocusGames = (ListView) findViewById(R.id.lst_focus_game);
        mLstFocusGames.setOnItemClickListener(this);
        setShowTitle(false);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mPullableListView = (PullableListView) findViewById(R.id.lst_focus_game);
        // Enables the pull-up gesture that triggers onLoadMore.
        mPullableListView.setCanPullUp(true);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多
                check = mLstFocusGames.getFirstVisiblePosition();
                initDataAgain();
            }
        });

        // Chooses the load-more toast from isFailed and hasMore as initDataAgain left them.
        // Failure takes priority, then success when the page had items, otherwise "no more data".
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                if (isFailed) {
                    Toast.makeText(FocusGameActivity.this, "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    if (hasMore) {
                        Toast.makeText(FocusGameActivity.this, "加载更多成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FocusGameActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }


    /**
     * Any click delivered to this listener closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Checks connectivity first, then the row's availability. getGameIsAvilable() equal to 1 shows
     * an off-shelf toast, for a game when the type is 0 and for a service otherwise. Otherwise
     * type 0 opens PayInfoSelectActivity with the recharge title and other types open
     * ServiceCenterActivity with the service title. Both receive the game's id, name, area, pay
     * type and accounts as extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetWorkUtil.getInstance(this).isNetActive()) {
            Toast.makeText(this, "网络不给力,请检查网络连通性", Toast.LENGTH_SHORT).show();
        } else {
            if (mFocusGames.get(position).getGameIsAvilable() == 1) {
                if (mFocusGames.get(position).getGameTypeID() == 0) {
                    Toast.makeText(this, "游戏已下架", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "服务已下架", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent;
                String titles;
                if (mFocusGames.get(position).getGameTypeID() == 0) {
                    intent = new Intent(this, PayInfoSelectActivity.class);
                    titles = getString(R.string.recharge);
                } else {
                    intent = new Intent(this, ServiceCenterActivity.class);
                    titles = getString(R.string.service);
                }
                intent.putExtra("GID", mFocusGames.get(position).getGID());
                intent.putExtra("GameName", mFocusGames.get(position).getGameName());
                intent.putExtra("GameArea", mFocusGames.get(position).getGameArea());
                String Account = mFocusGames.get(position).getPayOrderUser();
                // The account sent is the pay-order user when present. It falls back to the game
                // account when that value is null or empty.
                if (Account == null || "".equals(Account)) {
                    Account = mFocusGames.get(position).getGameAccount();
                }
                intent.putExtra("GameAccount", Account);
                intent.putExtra("PayType", mFocusGames.get(position).getPayType());
                intent.putExtra("GameAccount1", mFocusGames.get(position).getGameAccount1());
                // Passes this screen's title under "back" and the recharge or service label chosen
                // above under "title".
                intent.putExtra("back", getTitleString()).putExtra("title", titles);
                startActivity(intent);

            }
        }
    }

    /**
     * Shows the data_null view when no rows are loaded (the list is null or empty) and hides it
     * otherwise, then closes the progress dialog opened by the request.
     */
    private void setNull() {
        int visibility = View.GONE;
        if (mFocusGames == null || mFocusGames.isEmpty()) {
            visibility = View.VISIBLE;
        }
        findViewById(R.id.data_null).setVisibility(visibility);
        dismiss();
    }

}
