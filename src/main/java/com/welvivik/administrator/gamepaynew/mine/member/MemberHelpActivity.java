package com.welvivik.administrator.gamepaynew.mine.member;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvivik.administrator.gamepaynew.found.ActivityActivity;

/**
 * 会员帮助：用网页页面显示会员帮助(与MemberActivity.setting同一页面)
 */
public class MemberHelpActivity extends ActivityActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra(URL, "http://admin.payshop.example/apppage/help/help.html");
        super.onCreate(savedInstanceState);
    }
}
