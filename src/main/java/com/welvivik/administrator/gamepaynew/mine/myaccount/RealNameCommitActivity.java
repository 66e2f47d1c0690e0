/*
 * Shows a real-name form with name and ID number fields. Its submit button only reports that the
 * service is not open, and the entries are never read or sent.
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
 * 实名认证：服务端没有提交实名信息的接口，只能提示无法提交
 */
public class RealNameCommitActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        // The notice sits above the fields, so it is visible before anything is typed.
        SimplePage.text(page, "实名认证暂未开通");
        SimplePage.edit(page, "真实姓名", InputType.TYPE_CLASS_TEXT);
        SimplePage.edit(page, "身份证号", InputType.TYPE_CLASS_TEXT);
        SimplePage.button(page, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the same not-open text as the top line, whatever was typed.
                errTips("实名认证暂未开通");
            }
        });
        setContentView(page);
        setShowTitle(false);
        setTitleText("实名认证");
    }
}
