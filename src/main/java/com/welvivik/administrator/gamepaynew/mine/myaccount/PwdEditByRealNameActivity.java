/*
 * Shows a form for resetting the pay password by real-name details. The save action only reports
 * that the feature is not open, and no field is ever read.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

/**
 * 通过实名信息重置支付密码：服务端没有实名验证的接口，只能提示无法提交
 */
public class PwdEditByRealNameActivity extends BaseActivity {

    /**
     * Shared by the top hint and the save error, so both show the same text.
     */
    static final String NOT_OPEN = "实名验证暂未开通，请通过原密码或密保问题重置";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        SimplePage.text(page, NOT_OPEN);
        SimplePage.edit(page, "真实姓名", InputType.TYPE_CLASS_TEXT);
        SimplePage.edit(page, "身份证号", InputType.TYPE_CLASS_TEXT);
        // Number class with the password variation gives a digit keypad and masks the entered
        // digits.
        int pwd = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        SimplePage.edit(page, "新支付密码", pwd);
        SimplePage.edit(page, "确认支付密码", pwd);
        setContentView(page);
        setSaveShow();
        setShowTitle(false);
    }

    @Override
    public void save(View view) {
        errTips(NOT_OPEN);
    }
}
