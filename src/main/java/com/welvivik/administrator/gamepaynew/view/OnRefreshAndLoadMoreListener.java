package com.welvivik.administrator.gamepaynew.view;

/**
 * 下拉刷新与上拉加载的回调接口
 */

public interface OnRefreshAndLoadMoreListener {
    //下拉刷新
    void onRefresh();

    //上拉加载
    void onLoadMore();
}
