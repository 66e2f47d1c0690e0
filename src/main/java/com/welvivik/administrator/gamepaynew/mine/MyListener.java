/*
 * Ends each pull-down or pull-up gesture without loading any data. A one-shot Handler finishes the
 * layout's refreshing or loading state two seconds after the gesture.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.os.Handler;
import android.os.Message;

import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;

//刷新或加载更多
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

    /**
     * The Handler is created on the calling thread, so refreshFinish(0) runs on that thread's
     * looper after 2000 ms.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Works like onRefresh but ends the pull-up loading state with loadmoreFinish(0).
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }
}
