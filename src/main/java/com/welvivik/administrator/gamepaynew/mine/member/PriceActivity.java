/*
 * Builds the member benefit page in code: the user's level when one is held, a hint naming the
 * benefit from the TITLE extra, and a button that opens MemberHelpActivity. Rows appear in the
 * order they are added, and the page becomes the content view only after all of them exist.
 */
package com.welvivik.administrator.gamepaynew.mine.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

/**
 * 会员权益页(会员特价；生日特惠、礼包沿用此页)：当前等级和权益名称，详情见会员帮助
 */
public class PriceActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        User user = myApplication.getUser_2();
        // With no user the level line is skipped, and the page starts with the hint.
        if (user != null) {
            SimplePage.text(page, "当前会员等级：" + user.getName());
        }
        SimplePage.text(page, "“" + getIntent().getStringExtra(TITLE) + "”的具体内容请查看会员帮助");
        SimplePage.button(page, getString(R.string.vip_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page gets this page's title as its BACK text and the help string as its
                // own title.
                startActivity(new Intent(PriceActivity.this, MemberHelpActivity.class).putExtra(BACK, getTitleString())
                        .putExtra(TITLE, getString(R.string.vip_help)));
            }
        });
        setContentView(page);
        setShowTitle(false);
    }
}
