/*
 * Promotion screen built in code. It shows the user code and achievement from the cached user
 * once, at creation, plus buttons that open promotion tasks or friend invitation with "back" and
 * "title" extras.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

import java.text.DecimalFormat;

/**
 * 推广：显示账号和推广业绩，可去推广任务、邀请好友
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener {

    private View task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        // Read only in onCreate, so values that change later appear only after the activity is
        // created again.
        User user = myApplication.getUser_2();
        if (user != null) {
            SimplePage.text(page, "我的账号：" + user.getUserCode());
            // Formats to two decimals, so 3 shows as 3.00.
            SimplePage.text(page, "推广业绩：" + new DecimalFormat("0.00").format(user.getAchievement()));
        }
        task = SimplePage.button(page, "推广任务", this);
        SimplePage.button(page, "邀请好友", this);
        setContentView(page);
        setShowTitle(false);
    }

    @Override
    public void onClick(View v) {
        // task is compared by reference; the other button opens the invitation page.
        Intent intent = new Intent(this, v == task ? MinePromotionActivity.class : MineInvitationActivity.class);
        intent.putExtra("back", getTitleString());
        intent.putExtra("title", v == task ? "推广任务" : "邀请好友");
        startActivity(intent);
    }
}
