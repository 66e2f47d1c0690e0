/*
 * Wraps one content view and turns vertical drags into pull-down refresh or pull-up load.
 * dispatchTouchEvent tracks the halved finger movement in pullY, moves the content by that amount
 * and shows the header or footer tip. On release past refreshDist it enters REFRESHING or LOADING
 * and calls the listener. Drags are not tracked again until refreshFinish or loadmoreFinish
 * returns the state to INIT.
 */
package com.welvivik.administrator.gamepaynew.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，内容为唯一的子View(实现Pullable)
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Only INIT accepts new pulls. The other two states hold the content shifted until a finish
     * call.
     */
    private static final int INIT = 0, REFRESHING = 1, LOADING = 2;
    //拉动阻力
    private static final float RADIO = 2;

    private int state = INIT;
    private float lastY;
    //下拉为正，上拉为负
    private float pullY;
    private boolean isPulling;
    /**
     * Set to 60dp in pixels, this is both the trigger distance and the tip height.
     */
    private float refreshDist;
    private TextView mHeader, mFooter;
    private View mContent;
    private OnRefreshListener mListener;
    private OnLoadMoreSucceedListener mSucceedListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDist = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be read before the tips are added, because the header is inserted at
        // index 0.
        mContent = getChildAt(0);
        mHeader = addTip(ALIGN_PARENT_TOP, 0);
        mFooter = addTip(ALIGN_PARENT_BOTTOM, getChildCount());
    }

    private TextView addTip(int rule, int index) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        tip.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist);
        params.addRule(rule);
        addView(tip, index, params);
        return tip;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnRefreshSucceedListener(OnLoadMoreSucceedListener listener) {
        mSucceedListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                isPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement is divided by RADIO, so a 100 pixel drag moves the content 50
                // pixels.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                if (state == INIT && mContent instanceof Pullable) {
                    Pullable pullable = (Pullable) mContent;
                    // Once a pull starts in one direction it stays in that direction, clamped at
                    // 0, until release. A new pull starts only when the content reports that it
                    // can move that way.
                    if (pullY > 0 || (pullY == 0 && dy > 0 && pullable.canPullDown())) {
                        pullY = Math.max(0, pullY + dy);
                    } else if (pullY < 0 || (pullY == 0 && dy < 0 && pullable.canPullUp())) {
                        pullY = Math.min(0, pullY + dy);
                    }
                }
                if (state == INIT && pullY != 0) {
                    if (!isPulling) {
                        isPulling = true;
                        // A copy turned into ACTION_CANCEL tells the children to drop their own
                        // press or scroll once the pull takes over. It is sent only on the first
                        // pulled move.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    move();
                    // Pulled moves are consumed and never reach the content.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulling) {
                    isPulling = false;
                    // At density 2 refreshDist is 120 pixels, so with the halving the finger must
                    // travel 240 pixels down to refresh.
                    if (pullY >= refreshDist) {
                        changeState(REFRESHING);
                        if (mListener != null) mListener.onRefresh(this);
                    } else if (-pullY >= refreshDist) {
                        changeState(LOADING);
                        if (mListener != null) mListener.onLoadMore(this);
                    } else {
                        // A short pull springs back with no listener call.
                        changeState(INIT);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void move() {
        mContent.setTranslationY(pullY);
        if (pullY > 0) {
            mHeader.setVisibility(VISIBLE);
            // The text tells whether releasing now will trigger.
            mHeader.setText(pullY >= refreshDist ? "释放立即刷新" : "下拉刷新");
        } else {
            mFooter.setVisibility(VISIBLE);
            mFooter.setText(-pullY >= refreshDist ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void changeState(int to) {
        state = to;
        if (mContent == null) {
            return;
        }
        if (to == REFRESHING) {
            // The content is held at exactly refreshDist, so the full header stays visible while
            // the work runs.
            pullY = refreshDist;
            mHeader.setText("正在刷新...");
        } else if (to == LOADING) {
            pullY = -refreshDist;
            mFooter.setText("正在加载...");
        } else {
            // Back to rest: no offset, and both tips hidden.
            pullY = 0;
            mHeader.setVisibility(GONE);
            mFooter.setVisibility(GONE);
        }
        mContent.setTranslationY(pullY);
    }

    /**
     * 刷新完毕(0成功)
     */
    public void refreshFinish(int result) {
        changeState(INIT);
    }

    /**
     * 加载完毕，通知OnLoadMoreSucceedListener
     */
    public void loadmoreFinish(int result) {
        // The load-more listener is told only after the layout is back at rest.
        changeState(INIT);
        if (mSucceedListener != null) {
            mSucceedListener.onRefresh();
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public interface OnLoadMoreSucceedListener {
        void onRefresh();
    }
}
