/*
 * Balance screen built in code. onResume shows the cached user's balance, and the two buttons open
 * either recharge or account detail, passing this page's title as "back" and the target page's
 * title.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.MyAccountActivity;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

import java.text.DecimalFormat;

/**
 * 账户余额：显示“我的”页已取得的余额，可去充值或查看账户明细
 */
public class BalanceActivtiy extends BaseActivity implements View.OnClickListener {

    private TextView balance;
    private View recharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        // Left empty here and filled in onResume, so the figure is redrawn each time the page
        // comes back, for example on return from the recharge screen.
        balance = SimplePage.text(page, "");
        balance.setTextSize(24);
        recharge = SimplePage.button(page, "充值", this);
        SimplePage.button(page, getString(R.string.account_detail), this);
        setContentView(page);
        setShowTitle(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = myApplication.getUser_2();
        // Formats to two decimals, so a balance of 12.5 shows as 账户余额：12.50元.
        balance.setText("账户余额：" + new DecimalFormat("0.00").format(user == null ? 0 : user.getAccountBalance()) + "元");
    }

    @Override
    public void onClick(View v) {
        // The recharge button is told apart by reference; any other click, which means the detail
        // button, opens MyAccountActivity.
        Intent intent = new Intent(this, v == recharge ? RechargeActivity.class : MyAccountActivity.class);
        intent.putExtra("back", getTitleString());
        intent.putExtra("title", v == recharge ? "账户充值" : getString(R.string.account_detail));
        startActivity(intent);
    }
}
