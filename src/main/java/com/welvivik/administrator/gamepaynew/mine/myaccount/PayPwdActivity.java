/*
 * Offers the ways to reset the payment password and opens the chosen editor. It follows the same
 * pattern as the login-password menu, but routes to the pay-password editors and has a real-name
 * option where that menu has a phone one. The "question" extra is read before the views are bound
 * and controls whether the security-question row and the dividers v_1 and v_2 appear.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

/**
 * 重置支付密码的界面
 */
public class PayPwdActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLytPwdQuestion;
    private LinearLayout mLytPwdRealName;
    private LinearLayout mLytOldPwd;
    private View mView1;
    private View mView2;
    /**
     * Defaults to -1 when the caller gives no "question" extra; only 0 hides the question row.
     */
    private int question;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        // Must run before initView, which branches on question.
        initData();
        initView();
    }

    private void initData() {

        Intent intent = getIntent();
        question = intent.getIntExtra("question",-1);
    }

    private void initView() {
        setShowTitle(false);

        mLytOldPwd = (LinearLayout) findViewById(R.id.lyt_old_pwd);
        mLytOldPwd.setOnClickListener(this);

        mLytPwdQuestion = (LinearLayout) findViewById(R.id.lyt_pwd_question);
        mView1 = findViewById(R.id.v_1);
        mView2 = findViewById(R.id.v_2);
        // A value of 0 hides the row and both dividers; anything else, including the -1 default,
        // shows all three.
        if (question==0){
            mLytPwdQuestion.setVisibility(View.GONE);
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.GONE);
        }else {

            mLytPwdQuestion.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
        }
        mLytPwdQuestion.setOnClickListener(this);

        mLytPwdRealName = (LinearLayout) findViewById(R.id.lyt_pwd_real_name);
        mLytPwdRealName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
            case R.id.lyt_pwd_question:
                intent = new Intent(PayPwdActivity.this,PwdEditByPwdQuestionActivity.class);
                // Each editor receives the current title as "back", the pay-password reset title,
                // and the save label under the key "botton", so receivers must read it with that
                // exact spelling.
                intent.putExtra("back",getTitleString()).putExtra("title",getString(R.string.passwor_resetin_pay))
                        .putExtra("botton",getString(R.string.button_save));
                startActivity(intent);
                break;
            case R.id.lyt_pwd_real_name:
                intent = new Intent(PayPwdActivity.this,PwdEditByRealNameActivity.class);
                intent.putExtra("back",getTitleString()).putExtra("title",getString(R.string.passwor_resetin_pay))
                        .putExtra("botton",getString(R.string.button_save));
                startActivity(intent);
                break;
            case R.id.lyt_old_pwd:
                 intent = new Intent(PayPwdActivity.this,PwdEditByOldPwdActivity.class);
                intent.putExtra("back",getTitleString()).putExtra("title",getString(R.string.passwor_resetin_pay))
                        .putExtra("botton",getString(R.string.button_save));
                // type 1 goes only to PwdEditByOldPwdActivity; the question and real-name editors
                // get no type extra.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }
}
