/*
 * Hosts the "my messages" and "system messages" fragments in a swipeable pager, with a radio group
 * kept in sync in both directions. The starting tab comes from the "position" extra. Users who are
 * not logged in are pinned to the system tab: paging is disabled and the mine button cannot be
 * chosen. When the screen is destroyed, onDestroy goes on to MainActivity.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.adapter.MessagePagerAdapter;
import com.welvivik.administrator.gamepaynew.mine.fragment.MessageMineFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.MessageSystemFragment;
import com.welvivik.administrator.gamepaynew.view.MyViewPager;

import java.util.ArrayList;

/**
 * Describe:消息界面
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mRdgGuide;
    private RadioButton mRdoMine;
    private RadioButton mRdoSys;
    private MyViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    /**
     * The tab to show first: 0 for my messages, 1 for system messages.
     */
    private int position;
    /**
     * False when no user is logged in; swiping and the mine tab are then both disabled.
     */
    boolean canSlide = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initData();
        initView();
    }

    /**
     * Builds the two fragments in pager order, mine at index 0 and system at index 1, which the
     * radio switches below rely on.
     */
    private void initData() {
        // Defaults to 0 (my messages) when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        mFragments = new ArrayList<>();
        MessageMineFragment mineFragment = new MessageMineFragment();
        mineFragment.setContext(this);
        mineFragment.setTitle("我的消息");
        mFragments.add(mineFragment);
        MessageSystemFragment systemFragment = new MessageSystemFragment();
        systemFragment.setTitle("系统消息");
        systemFragment.setContext(this);
        mFragments.add(systemFragment);
    }

    private void initView() {
        setShowTitle(false);

        // A logged-out user can only see system messages, so the starting tab is forced to 1
        // whatever the extra asked for.
        if (!myApplication.isLogin()) {
            position = 1;
            canSlide = false;
        }

        mViewPager = (MyViewPager) findViewById(R.id.vp_message);
        mViewPager.setPagingEnabled(canSlide);
        MessagePagerAdapter adapter = new MessagePagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setCurrentItem(position);
        mViewPager.setAdapter(adapter);


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the radio selection to match a page reached by swiping. Pages other than 0
                // and 1 leave it unchanged.
                switch (position) {
                    case 0:
                        mRdgGuide.check(R.id.rdo_message_mine);
                        break;
                    case 1:
                        mRdgGuide.check(R.id.rdo_message_system);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //选择mRdgGuide按钮就更新ViewPage
        mRdgGuide = (RadioGroup) findViewById(R.id.rdg_message_type);
        mRdgGuide.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdo_message_mine:
                        // If the mine button gets checked while locked, the selection is pushed
                        // back to the system button. That check in turn moves the pager to page 1.
                        if (!canSlide) {
                            mRdgGuide.check(R.id.rdo_message_system);
                        } else {
                            mViewPager.setCurrentItem(0);
                        }
                        break;
                    case R.id.rdo_message_system:
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        mRdoMine = (RadioButton) findViewById(R.id.rdo_message_mine);
        mRdoSys = (RadioButton) findViewById(R.id.rdo_message_system);
        // The mine button accepts taps only when canSlide is true, while the system button always
        // does.
        mRdoMine.setClickable(canSlide);
        mRdoSys.setClickable(true);

        // Checking the button fires the listener above, which moves the pager to the starting tab.
        if (position == 0) {
            mRdgGuide.check(R.id.rdo_message_mine);
        } else {
            mRdgGuide.check(R.id.rdo_message_system);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens MainActivity whenever this screen is destroyed, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        toActivity(MainActivity.class);
        super.onDestroy();
    }
}
