/*
 * Shows a paged list of system news with pull-up loading. onCreate sets pageIndex to 1, and
 * initData fetches that page and replaces mNewses. Each pull-up calls initDataAgain, which fetches
 * pageIndex, appends the results to mNewses, and advances pageIndex only when the page is
 * non-empty. The load callback sets the isFailed and hasMore flags, and the load-more-succeed
 * listener reads them to pick its toast. A delayed Handler message ends the loading state. Tapping
 * a row opens ActivityActivity with that item's page address and title.
 */
package com.welvivik.administrator.gamepaynew.found;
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
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.found.FoundManager;
import com.welvivik.administrator.gamepaynew.internet.manager.found.News;
import com.welvivik.administrator.gamepaynew.internet.manager.found.NewsResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述：系统消息列表
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    /**
     * The return icon; its clicks go to onClick, which closes the activity.
     */
    private ImageView mImgReturn;
    /**
     * The list view; pull-up is enabled on it in initView, and its first visible position is saved
     * before each extra page loads.
     */
    private PullableListView mLstNews;
    /**
     * The layout that reports pull-up loads and is told by mHandler when a load has finished.
     */
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * 新闻列表
     */
    private ArrayList<News> mNewses = new ArrayList<News>();

    /**
     * 记录翻页的最后显示位置
     */
    private int check;
    /**
     * 分页中的页码
     */
    private int pageIndex;
    /**
     * 是否失败
     */
    private boolean isFailed;
    /**
     * 是否还有数据
     */
    private boolean hasMore;

    /**
     * Any message ends the pull-up load. Every initDataAgain path posts one after 500 ms, so the
     * loading state always finishes, whether the load succeeded or failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPullToRefreshLayout != null)
                mPullToRefreshLayout.loadmoreFinish(0);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        //设置页码为1
        pageIndex = 1;
        // initData only starts the request. Its callback sets the adapter on mLstNews, which
        // initView assigns.
        initData();
        initView();
    }

    private void initData() {
        FoundManager foundManager = new FoundManager();
        foundManager.getNewsList("IOther", "NewList",
                OkHttpConfig.BASE_URL, pageIndex + "",
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("found", "result------------->" + result);
                        Log.d("found", "result1------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (object.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                NewsResult newsResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), NewsResult.class);
                                mNewses = newsResult.getResult_info();
                                // pageIndex advances only when page 1 has items, so after an empty
                                // first page a pull-up asks for page 1 again.
                                if (mNewses.size() > 0)
                                    pageIndex++;
                                // A new adapter replaces whatever list was shown before.
                                NewsAdapter newsAdapter = new NewsAdapter(NewsActivity.this, mNewses);
                                mLstNews.setAdapter(newsAdapter);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
                                    Toast.makeText(NewsActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Decryption, parsing and error-lookup exceptions are logged and reported.
                            e.printStackTrace();
                            Toast.makeText(NewsActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    // A network failure on the first page is ignored, with no message.
                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    private void initView() {
        mImgReturn = (ImageView) findViewById(R.id.img_return);
        mImgReturn.setOnClickListener(this);
        mLstNews = (PullableListView) findViewById(R.id.lst_news);
        mLstNews.setOnItemClickListener(this);
        // Enables the pull-up gesture that triggers onLoadMore.
        mLstNews.setCanPullUp(true);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Pull-down refresh does nothing here.
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //取得当前移动位置，确保翻页后显示位置不发生变化
                check = mLstNews.getFirstVisiblePosition();
                // The returned page is appended, and the saved position is restored after the
                // adapter swap.
                initDataAgain();
            }
        });
        // Reads the flags set by the latest initDataAgain callback: a failure toast first;
        // otherwise success when items were added, or "no more data" when the page was empty.
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                if (isFailed) {
                    Toast.makeText(NewsActivity.this, "加载更多失败", Toast.LENGTH_LONG).show();
                } else {
                    if (hasMore) {
                        Toast.makeText(NewsActivity.this, "加载更多成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(NewsActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    private void initDataAgain() {
        FoundManager foundManager = new FoundManager();
        foundManager.getNewsList("IOther", "NewList",
                OkHttpConfig.BASE_URL, pageIndex + "",
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("found", "result------------->" + result);
                        Log.d("found", "result1------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (object.getInt("result_code") == 100) {
                                // Cleared on success so that an earlier failure does not cause a
                                // failure toast on this load.
                                isFailed = false;
                                Gson gson = new Gson();
                                NewsResult newsResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), NewsResult.class);
                                // An empty page leaves pageIndex unchanged, so the next pull-up
                                // requests the same page again.
                                if (newsResult.getResult_info().size() > 0) {
                                    mNewses.addAll(newsResult.getResult_info());
                                    pageIndex++;
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                // Swapping in a new adapter resets the scroll to the top, so
                                // setSelection(check) must follow to keep the reader's place.
                                NewsAdapter newsAdapter = new NewsAdapter(NewsActivity.this, mNewses);
                                mLstNews.setAdapter(newsAdapter);
                                //翻页后的显示位置调整
                                mLstNews.setSelection(check);
                                //延迟发送消息
                                mHandler.sendEmptyMessageDelayed(1, 500);
                            } else {
                                //失败
                                isFailed = true;
                                // A non-100 code counts as a failure. The server's error is shown,
                                // and the load is still finished after the delay.
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
                                    Toast.makeText(NewsActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                mHandler.sendEmptyMessageDelayed(1, 500);
                            }
                        } catch (Exception e) {
                            //失败
                            isFailed = true;
                            // Exceptions also count as failures and must still post the finishing
                            // message, or the loading state would never end.
                            mHandler.sendEmptyMessageDelayed(1, 500);
                            e.printStackTrace();
                        }
                    }

                    // Network failure: sets the flag and finishes the load the same way.
                    @Override
                    public void onFailed(String error) {
                        //失败
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(1, 500);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the page address built from the tapped item's NID, the item's title, and isUp
        // false to ActivityActivity.
        Intent intent = new Intent(this, ActivityActivity.class);
        intent.putExtra("URL", OkHttpConfig.SERVER + "/AppPage/NoticeInfoContent.aspx?id="
                + mNewses.get(position).getNID());
        intent.putExtra("title", mNewses.get(position).getNoticeTittle());
        intent.putExtra("isUp", false);
        startActivity(intent);
    }
}
