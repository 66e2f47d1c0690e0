/*
 * Shows an introduction built entirely in code: a ViewPager of text pages above a row of dots at
 * the bottom. Changing page moves the dot highlight, and tapping a dot moves the pager, so the two
 * stay in step. Only the last page has a button. Its label and effect depend on isFirst, which is
 * read from SPUtil once, in onCreate.
 */
package com.welvivik.administrator.gamepaynew.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.util.SPUtil;
import com.welvivik.administrator.gamepaynew.view.PointView;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

/**
 * 引导页：首次启动时由启动页打开，看完进入主界面；从“关于软件”打开时看完即关闭
 */
public class GuideActivity extends BaseActivity {

    /**
     * Each row is one page, title first and description second. The page count, the dot count and
     * which page gets the button all come from this array's length.
     */
    private static final String[][] PAGES = {
            {"游戏充值", "游戏直充、客服代充、实物商品，一站完成"},
            {"订单随时查", "待支付、处理中、已完成，订单进度一目了然"},
            {"签到赚积分", "每日签到、完成任务，积分可抵扣充值金额"}};

    /**
     * This value is fixed for the activity's lifetime; enter uses it to decide whether to open
     * MainActivity.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = SPUtil.getInstance(this).getIsFirst();
        FrameLayout root = new FrameLayout(this);
        final ViewPager pager = new ViewPager(this);
        root.addView(pager);
        final PointView points = new PointView(this);
        points.setPointSize(PAGES.length);
        // Highlights the first dot to match the pager's starting page.
        points.setPoints(0);
        root.addView(points, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                points.setPoints(position);
            }
        });
        points.setOnClickPointListener(new PointView.OnClickPointListener() {
            @Override
            public void OnClickPoint(int pos) {
                // If the page changes, onPageSelected fires and updates the dots, so no dot update
                // is needed here.
                pager.setCurrentItem(pos);
            }
        });
        setContentView(root);
    }

    private View getPage(int position) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView title = SimplePage.text(page, PAGES[position][0]);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        SimplePage.text(page, PAGES[position][1]).setGravity(Gravity.CENTER);
        // Only the last page gets a button; with three pages, that is index 2.
        if (position == PAGES.length - 1) {
            SimplePage.button(page, isFirst ? "立即体验" : "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enter();
                }
            });
        }
        return page;
    }

    /**
     * 首次启动：记录已看过引导(启动页读取的同一偏好)，进入主界面
     */
    private void enter() {
        // When this is not the first launch, nothing is written and finish simply closes the
        // guide.
        if (isFirst) {
            SPUtil.getInstance(this).setNotFirst();
            // finish runs afterwards, so the guide is closed behind MainActivity.
            toActivity(MainActivity.class);
        }
        finish();
    }
}
