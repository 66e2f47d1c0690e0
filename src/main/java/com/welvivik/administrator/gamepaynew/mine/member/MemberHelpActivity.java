/*
 * Reuses the web page activity to show the member help page from the server.
 */
package com.welvivik.administrator.gamepaynew.mine.member;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

/**
 * 会员帮助：用网页页面显示会员帮助(与MemberActivity.setting同一页面)
 */
public class MemberHelpActivity extends ActivityActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Written into the intent before super.onCreate, so the parent already finds the URL there
        // when it runs.
        getIntent().putExtra(URL, OkHttpConfig.SERVER + "/apppage/help/help.html");
        super.onCreate(savedInstanceState);
    }
}
