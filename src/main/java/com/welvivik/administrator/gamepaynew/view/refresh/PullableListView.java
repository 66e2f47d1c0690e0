/*
 * A ListView that tells a pull-to-refresh container whether the user may pull down or pull up
 * right now. Each answer combines an on/off flag with the current scroll position. Pull-down
 * starts disabled and pull-up enabled, and the setters change them. When a pull is enabled, an
 * empty list always allows it.
 */
package com.welvivik.administrator.gamepaynew.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView可以上拉，下拉
 */
public class PullableListView extends ListView implements Pullable {
	private boolean isCanPullDown=false;
	private boolean isCanPullUp=true;
	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		// Pull-down is allowed when the first item is at position 0 and its top has not scrolled
		// above the list's top edge.
		if (isCanPullDown) {
			if (getCount() == 0) {
				// 没有item的时候也可以下拉刷新
				return true;
			} else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
				// 滑到ListView的顶部了
				return true;
			} else
				return false;
		}else {
			return false;
		}
	}

	@Override
	public boolean canPullUp() {
		// getChildAt indexes on-screen children, so the last child is last minus first visible.
		// For example, with first 5, last 9 and count 10, it checks child 4, whose bottom must be
		// within the measured height.
		if (isCanPullUp) {
			if (getCount() == 0) {
				// 没有item的时候也可以上拉加载
				return true;
			} else if (
					getLastVisiblePosition() == (getCount() - 1)
							&& getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
							&& getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()
					) {
				// 滑到底部了
				return true;
			} else
				return false;
		} else {
			return false;
		}
	}

	/**
	 * 判断ListView的item是否能够填充屏幕（在添加FootterView的情况下）
	 * 
	 * @return true如果可见item数少于item总数
	 */
	private boolean isFillScreenItem() {
		// Footers are removed from both counts. For example, first 0, last 8 and one footer give 8
		// visible rows; a count of 11 gives 10 without the footer, and 8 < 10 returns true.
		int firsiVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getLastVisiblePosition() - getFooterViewsCount();
		int visiblePositionCount = lastVisiblePosition - firsiVisiblePosition + 1;
		int countWithoutFooter = getCount() - getFooterViewsCount();
		if (visiblePositionCount < countWithoutFooter) {
			return true;
		}
		return false;
	}

	public boolean isCanPullDown() {
		return isCanPullDown;
	}

	public void setCanPullDown(boolean isCanPullDown) {
		this.isCanPullDown = isCanPullDown;
	}

	public boolean isCanPullUp() {
		return isCanPullUp;
	}

	public void setCanPullUp(boolean isCanPullUp) {
		this.isCanPullUp = isCanPullUp;
	}
}
