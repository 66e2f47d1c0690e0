/*
 * Shows the user's account records in three pager tabs, all, injection and cost, each held by a
 * fragment. Swiping and the radio group are linked both ways. onPageSelected checks the button for
 * the new page, and onCheckedChanged moves the pager to the button's page. The fragment order and
 * the button order must therefore stay aligned.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.adapter.AccountTypeAdapter;
import com.welvivik.administrator.gamepaynew.mine.fragment.AccountAllFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.AccountCostFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.AccountInjectionFragment;

import java.util.ArrayList;

public class MyAccountActivity extends BaseActivity{

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ArrayList<Fragment> mFragments;

   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initData();
        initView();
    }

    /**
     * Adds the fragments in pager order: 0 all, 1 injection, 2 cost. The index switches below rely
     * on this order. Each fragment receives this activity as its context.
     */
    private void initData() {
       mFragments = new ArrayList<>();
        AccountAllFragment allFragment = new AccountAllFragment();
       allFragment.setContext(this);
       mFragments.add(allFragment);
        AccountInjectionFragment injectionFragment = new AccountInjectionFragment();
       injectionFragment.setContext(this);
       mFragments.add(injectionFragment);
       AccountCostFragment costFragment = new AccountCostFragment();
       costFragment.setContext(this);
       mFragments.add(costFragment);
    }

    private void initView() {
        setShowTitle(false);
        mViewPager = (ViewPager) findViewById(R.id.vp_account);
        AccountTypeAdapter accountTypeAdapter = new AccountTypeAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(accountTypeAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page index to radio button: 0 to all, 1 to injection, 2 to pay. Any other
                // index leaves the selection as it is.
                switch (position) {
                    case 0:
                        mRadioGroup.check(R.id.rdo_account_all);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.rdo_account_injection);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.rdo_account_pay);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reverse mapping: a checked button moves the pager to its index. When a swipe caused the
        // check, the requested page is the one already selected.
        mRadioGroup = (RadioGroup) findViewById(R.id.rdg_account_type);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdo_account_all:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rdo_account_injection:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rdo_account_pay:
                        mViewPager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
