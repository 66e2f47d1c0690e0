/*
 * Adds pull-to-refresh and a tap-to-load-more footer to a ListView. While the finger drags at the
 * top of the list, onTouchEvent resizes a header row. On release it either enters the refreshing
 * state and calls onRefresh, or collapses the header. A footer click calls onLoadMore once per
 * loading cycle. Both busy flags stay set until the owner clears them: stopRefresh ends a refresh
 * and setPullLoadEnable ends a load.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.view.OnRefreshAndLoadMoreListener;

/**
 * 下拉刷新、点击底部加载更多的ListView；头部刷新视图占第0个位置
 */
public class XListView extends ListView {
    private TextView mHeader, mFooter;
    /**
     * This is both the pull distance at which a release triggers a refresh and the header height
     * held while refreshing: 60 dp, which is 120 px at density 2.
     */
    private int mRefreshHeight;
    /**
     * -1 means no drag is being tracked; the value is reset on up or cancel.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true, mPullRefreshing;
    private boolean mEnablePullLoad, mPullLoading;
    private String mRefreshTime;
    private IXListViewListener mListener;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = newTip(context, 0);
        // The wrapper, not the tip, becomes the list row, so the tip keeps the LinearLayout params
        // that setHeaderHeight casts and resizes. Passing false makes the row unselectable.
        addHeaderView((View) mHeader.getParent(), null, false);
        mFooter = newTip(context, mRefreshHeight);
        // The footer stays hidden until setPullLoadEnable shows it.
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard blocks repeat onLoadMore calls during a load; only setPullLoadEnable
                // clears mPullLoading.
                if (mEnablePullLoad && !mPullLoading) {
                    mPullLoading = true;
                    mFooter.setText("正在加载...");
                    if (mListener != null) mListener.onLoadMore();
                }
            }
        });
        addFooterView((View) mFooter.getParent(), null, false);
    }

    private TextView newTip(Context context, int height) {
        LinearLayout wrap = new LinearLayout(context);
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        wrap.addView(tip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return tip;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
        // Negative heights from upward drags are clamped to 0.
        params.height = Math.max(0, height);
        mHeader.setLayoutParams(params);
        String time = mRefreshTime == null ? "" : "\n最后更新:" + mRefreshTime;
        if (mPullRefreshing) {
            mHeader.setText("正在刷新..." + time);
        } else {
            // The label tells the user what a release would do now: at or past mRefreshHeight,
            // release to refresh; below it, keep pulling.
            mHeader.setText((height >= mRefreshHeight ? "松开刷新数据" : "下拉刷新") + time);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also ends any refresh in progress and collapses the header.
        if (!enable) stopRefresh();
    }

    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    /**
     * @param noMore 不可加载时显示"没有更多数据"
     */
    public void setPullLoadEnable(boolean enable, boolean noMore) {
        mEnablePullLoad = enable;
        // Every call ends the current load, so calling this after a page arrives re-arms the
        // footer.
        mPullLoading = false;
        mFooter.setText(enable ? "加载更多" : "没有更多数据");
        // With enable false and noMore true, the footer stays visible showing the no-more text;
        // with both false it is hidden.
        mFooter.setVisibility(enable || noMore ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderHeight(0);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header height before this event decides whether a pull is already open.
        int height = mHeader.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sets the starting point when the DOWN event did not reach this method.
                if (mLastY == -1) mLastY = ev.getRawY();
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header responds only at the top of the list. Once it is open (height > 0),
                // an upward move shrinks it instead of scrolling the list.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || dy > 0)) {
                    // The drag is damped by 1.8: a 90 px finger move adds 50 px. With a 120 px
                    // threshold, the finger must travel about 216 px.
                    setHeaderHeight(height + (int) (dy / 1.8f));
                    // Keeps the header row pinned at the top while its height changes.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // A release during a refresh leaves the header at mRefreshHeight.
                if (!mPullRefreshing && height > 0) {
                    if (mEnablePullRefresh && height >= mRefreshHeight) {
                        mPullRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        // The header stays open from here until stopRefresh is called.
                        if (mListener != null) mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener extends OnRefreshAndLoadMoreListener {
    }
}
