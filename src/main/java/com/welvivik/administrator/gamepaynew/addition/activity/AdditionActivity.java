/*
 * Referrer entry screen built in code: a phone-number field and a submit button that only shows an
 * error tip, so this activity sets no result.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

/**
 * 添加推荐人：服务端没有添加推荐人的接口，只能提示无法提交(MineFragmnet等待的结果1001不会返回)
 */
public class AdditionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        // The field's text is never read; the input type only brings up the phone keypad.
        SimplePage.edit(page, "推荐人手机号", InputType.TYPE_CLASS_PHONE);
        SimplePage.button(page, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errTips("暂不支持添加推荐人");
            }
        });
        setContentView(page);
        setShowTitle(false);
    }
}
