/*
 * Shows the choices for resetting the login password and opens the matching editor screen. The int
 * extra "question" decides whether the security-question row and its two divider views appear,
 * while the old-password and phone rows are left as the layout defines them. Each choice starts
 * its editor with the current title as "back", the reset title, and the save label under the key
 * "botton".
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
 * 重置登录密码的界面
 */
public class LoginPwdActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLytPwdPhone;
    private LinearLayout mLytPwdQuestion;
    private LinearLayout mLytOldPwd;
    /**
     * Holds the "question" extra, or -1 when that extra is absent. Only 0 hides the question
     * option.
     */
    private int question;
    private View mVQuestion1;
    private View mVQuestion2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);

        // initData must come first because initView reads question to decide the rows' visibility.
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

        mVQuestion1 = findViewById(R.id.v_pwd_question1);
        mVQuestion2 = findViewById(R.id.v_pwd_question2);
        mLytPwdQuestion = (LinearLayout) findViewById(R.id.lyt_pwd_question);
        // Only 0 hides the row. The -1 from a missing extra, or any other number, shows it, so
        // callers must send 0 explicitly to hide it.
        if (question==0){

            mVQuestion1.setVisibility(View.GONE);
            mVQuestion2.setVisibility(View.GONE);
            mLytPwdQuestion.setVisibility(View.GONE);
        }else {

            mVQuestion1.setVisibility(View.VISIBLE);
            mVQuestion2.setVisibility(View.VISIBLE);
            mLytPwdQuestion.setVisibility(View.VISIBLE);
        }
        // The listener is set in both cases, but a GONE row is not laid out and so receives no
        // taps.
        mLytPwdQuestion.setOnClickListener(this);

        mLytPwdPhone = (LinearLayout) findViewById(R.id.lyt_pwd_phone);
        mLytPwdPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
            case R.id.lyt_pwd_question:
                intent = new Intent(LoginPwdActivity.this,LPwdEditByPwdQuestionActivity.class);
                intent.putExtra("back",getTitleString()).putExtra("title",getString(R.string.password_resetin))
                        .putExtra("botton",getString(R.string.button_save));
                startActivity(intent);
                break;
            case R.id.lyt_pwd_phone:
                intent = new Intent(LoginPwdActivity.this,LPwdEditByPhoneActivity.class);
                intent.putExtra("back",getTitleString()).putExtra("title",getString(R.string.password_resetin))
                        .putExtra("botton",getString(R.string.button_save));
                startActivity(intent);
                break;
            case R.id.lyt_old_pwd:
                 intent = new Intent(LoginPwdActivity.this,LPwdEditByOldPwdActivity.class);
                intent.putExtra("back",getTitleString()).putExtra("title",getString(R.string.password_resetin))
                        .putExtra("botton",getString(R.string.button_save));
                // Only the old-password editor gets type 1; the question and phone editors receive
                // just the three text extras.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }
}
