/*
 * Hosts the order list as five pages in a ViewPager, kept in sync with five radio buttons inside a
 * horizontal scroll view. Checking a button moves the pager. Selecting a page checks the matching
 * button and, when the button row is wider than the screen, scrolls the row in proportion to how
 * many pages were crossed. The check call fires the radio listener again, which asks the pager for
 * the page it already shows. Fragments call goDetailActivity to open one order, which passes the
 * checked tab's text as the back title.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.mine.adapter.OrderTypeAdapter;
import com.welvivik.administrator.gamepaynew.mine.fragment.AllFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.DoingOrderFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.FailedOrderFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.FinishOrderFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.WaitingOrderFragment;
import com.welvivik.administrator.gamepaynew.util.ScreenUtil;

import java.util.ArrayList;

public class OrderSearchActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    /**
     * The list order fixes the page indexes 0 to 4. The radio listener and changeRdgPosition map
     * buttons to these same indexes.
     */
    private ArrayList<Fragment> mFragments;
    private float x;
    private float y;
    private HorizontalScrollView mScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initData();
        initView();
    }

    private void initData() {
        // Pages are created in the order all, doing, finish, failed and waiting, and each one gets
        // this activity through setContext.
        mFragments = new ArrayList<Fragment>();
        ParentFragment f1 = new AllFragment();
        f1.setContext(this);
        mFragments.add(f1);
        ParentFragment f2 = new DoingOrderFragment();
        f2.setContext(this);
        mFragments.add(f2);
        ParentFragment f3 = new FinishOrderFragment();
        f3.setContext(this);
        mFragments.add(f3);
        ParentFragment f4 = new FailedOrderFragment();
        f4.setContext(this);
        mFragments.add(f4);
        ParentFragment f5 = new WaitingOrderFragment();
        f5.setContext(this);
        mFragments.add(f5);
    }

    private void initView() {
        setShowTitle(false);
        mScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        x = mScrollView.getX();
        y = mScrollView.getY();
        mViewPager = (ViewPager) findViewById(R.id.vp_order);
        OrderTypeAdapter adapter = new OrderTypeAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // Only onPageSelected acts. It forwards the new page index so that the tab row follows
        // swipes.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeRdgPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup = (RadioGroup) findViewById(R.id.rdg_order_type);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button ID to its page index. An unknown ID leaves the pager unchanged.
                switch (checkedId){
                    case R.id.rdo_order_all:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rdo_order_doing:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rdo_order_finish:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.rdo_order_failed:
                        mViewPager.setCurrentItem(3);
                        break;
                    case R.id.rdo_order_wait:
                        mViewPager.setCurrentItem(4);
                        break;
                }
            }
        });
    }

    /**
     * Index of the last selected page, starting at 0. It is the reference for computing how far
     * the tab row scrolls.
     */
    private int position;
    private void changeRdgPosition(int position) {
        if (mRadioGroup.getWidth() > ScreenUtil.getWidth(this)) {
            // 标签栏比屏幕宽时，按页码差横向滚动
            float step = (mRadioGroup.getWidth() - ScreenUtil.getWidth(this)) / 4;
            if (position > this.position) {
                mScrollView.scrollBy((int) step * (position - this.position), 0);
            } else {
                mScrollView.scrollBy(-(int) step * (this.position - position), 0);
            }
        }
        // Updated after scrolling so the next move is measured from this page.
        this.position = position;

        // Checks the button for the new page, which keeps the tab row in step with swipes.
        switch (position) {
            case 0:
                mRadioGroup.check(R.id.rdo_order_all);
                break;
            case 1:
                mRadioGroup.check(R.id.rdo_order_doing);
                break;
            case 2:
                mRadioGroup.check(R.id.rdo_order_finish);
                break;
            case 3:
                mRadioGroup.check(R.id.rdo_order_failed);
                break;
            case 4:
                mRadioGroup.check(R.id.rdo_order_wait);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the return image is handled here. This class registers no listener for it.
        switch (view.getId()){
            case R.id.img_return:
                finish();
                break;
        }
    }

    /**
     * 跳转至订单详情页
     */
    public void goDetailActivity(String OrderNo,String title) {
        // Opens the detail screen for the given order number. "back" receives the checked tab's
        // text.
        Intent intent =new Intent(this, OrderDetailActivity.class);
        intent.putExtra("OrderNo",OrderNo);
        intent.putExtra("back",getTitleString());
        intent.putExtra("title",title);
        startActivity(intent);
    }


    @Override
    protected String getTitleString(){
        // Returns the text of the checked radio button. This requires a button to be checked,
        // because findViewById on the unchecked ID -1 yields null.
        String title = ((RadioButton)findViewById(mRadioGroup.getCheckedRadioButtonId())).getText().toString();
        return title;
    }

}
