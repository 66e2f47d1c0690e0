/*
 * Inflates activity_mine_promotion and hides the title through BaseActivity's setShowTitle; no
 * data is loaded and no click handlers are defined.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.os.Bundle;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

/**
 * 推广任务
 */

public class MinePromotionActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_promotion);
        initView();
    }

    private void initView() {
        setShowTitle(false);
    }
}
