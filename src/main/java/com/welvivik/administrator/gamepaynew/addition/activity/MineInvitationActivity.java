/*
 * Inflates activity_mine_invitation and hides the title through BaseActivity's setShowTitle; no
 * data is loaded and no click handlers are defined.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.os.Bundle;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

/**
 * 邀请好友
 */
public class MineInvitationActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invitation);
        initView();
    }

    private void initView() {
        setShowTitle(false);
    }
}
