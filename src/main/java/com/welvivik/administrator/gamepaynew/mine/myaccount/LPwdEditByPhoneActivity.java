/*
 * Resets the login password by SMS verification code. Tapping txt_code validates the phone number,
 * stores it in the phone field, starts a countdown on mHandler and calls sendCode. Saving checks
 * that a phone was stored, then checks the code and both passwords, and calls updatePw, which
 * sends the new password, the phone and the code. The countdown state (time and isStartCountDown)
 * is shared by the click handler, the self-posting runnable, mHandler and sendCode's failure
 * paths. Setting time to 0 and sending message 1 restores the button at any point.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;

import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.PwdResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneNumUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

public class LPwdEditByPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEdtPhone;
    private EditText mEdtCode;
    private TextView mTxtCode;
    private EditText mEdtNew;
    private EditText mEdtNew1;
    /**
     * Captured from the phone field on each txt_code tap, before validation. commit() sends this
     * stored value, not the field's current text, so edits made after the tap are not sent.
     */
    private String phone;
    private String code;
    //开始倒计时的标志
    private boolean isStartCountDown;
    /**
     * Seconds left in the resend countdown; 0 means idle.
     */
    private int time;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_edit3);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown runnable and tick messages so nothing touches the views
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        setSaveShow();
        setShowTitle(false);
        mTxtCode = (TextView) findViewById(R.id.txt_code);
        mTxtCode.setOnClickListener(this);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mEdtNew = (EditText) findViewById(R.id.edt_new);
        mEdtNew1 = (EditText) findViewById(R.id.edt_new1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_save:
                commit();
                break;
            case R.id.txt_code:
                phone = mEdtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LPwdEditByPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if (phone.length() < 11) {
                    Toast.makeText(LPwdEditByPhoneActivity.this, "请输入11位手机号码", Toast.LENGTH_LONG).show();
                } else if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
                    Toast.makeText(LPwdEditByPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                } else {
                    // time resets to 90 only when idle; a tap during a countdown keeps the
                    // remaining seconds.
                    if (time == 0) {
                        time = 90;
                    }
                    // Stops a second countdown and a second code request while one is still
                    // running.
                    if (!isStartCountDown) {
                        //开始倒计时
                        startCountDown();
                        //发送验证码
                        sendCode();
                    }
                }
                break;
        }
    }

    @Override
    public void save(View v) {
        commit();
    }

    private void commit() {
        code = mEdtCode.getText().toString();
        String pwdNew = mEdtNew.getText().toString();
        String pwdNew1 = mEdtNew1.getText().toString();

        // phone is empty until a txt_code tap has stored it, even if the phone field is filled.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LPwdEditByPhoneActivity.this, "请先填写手机获取验证码", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(LPwdEditByPhoneActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)) {
            Toast.makeText(LPwdEditByPhoneActivity.this, "输入的密码为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Only the six-character minimum is enforced, so "abc12" is rejected and "abc123" is
        // accepted.
        if (pwdNew.length() < 6 || pwdNew1.length() < 6) {
            Toast.makeText(LPwdEditByPhoneActivity.this, "请输入6-16位数字字母密码", Toast.LENGTH_LONG).show();
        } else {
            if (!pwdNew.equals(pwdNew1)) {
                Toast.makeText(LPwdEditByPhoneActivity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
            } else {
                updatePw(pwdNew);
            }
        }
    }

    private void updatePw(String pwdNew) {
        final MyApplication application = (MyApplication) getApplication();
        MineManager manager = new MineManager();
        // The same UpdateLoginPWD method as the old-password screen, carrying the stored phone and
        // the typed code instead of an old password.
        manager.upLoginPwByPhone("IAccount", "UpdateLoginPWD", OkHttpConfig.BASE_URL,
                application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(),
                pwdNew, phone, code, new OkHttpHandler() {
                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(LPwdEditByPhoneActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result------------------>" + result);
                        Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // A result_code of 100 means success: the server text is toasted and
                            // the screen closes. Other codes toast the error and, if skip is set,
                            // call exit() and open LoginActivity.
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = object.getInt("result_code");
                            if (result_code == 100) {
                                Gson gson = new Gson();
                                PwdResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , PwdResult.class);
                                Toast.makeText(LPwdEditByPhoneActivity.this, result1.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , ErrorResult.class);
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(LPwdEditByPhoneActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(LPwdEditByPhoneActivity.this,LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent,1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when decryption output fails to parse or result_info is
                            // empty.
                            Toast.makeText(LPwdEditByPhoneActivity.this, "修改密码失败，请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    //实现一个倒计时方法
    private void startCountDown() {
        // Set before the first post so repeated taps are ignored at once.
        isStartCountDown = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reposts itself every 1000 ms and sends a tick while time > 0. Starting at 90,
                // ticks show 90s down to 1s; the tick at 1 decrements to 0 and resets the button,
                // and the next run sees 0 and stops reposting.
                if (time > 0) {
                    mHandler.postDelayed(this,1000);
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so ticks
     * run on the UI thread and may update mTxtCode.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message contents are ignored; each message counts as one tick that shows the current
            // value and then decrements it.
            if (time > 0) {
                mTxtCode.setBackgroundResource(R.drawable.back_code_click);
                mTxtCode.setText(time + "s后可重发");
                mTxtCode.setTextColor(Color.BLACK);
                time --;
            }
            // A separate if, so the tick that brings time to 0, or a forced reset, restores the
            // button and clears the flag in the same call.
            if (time == 0) {
                mTxtCode.setBackgroundResource(R.drawable.back_code);
                mTxtCode.setText("获取验证码");
                mTxtCode.setTextColor(Color.WHITE);
                isStartCountDown = false;
            }
        }
    };

    //发送验证码
    private void sendCode() {
        final MyApplication application = (MyApplication) getApplication();
        MineManager mineManager = new MineManager();
        // Requests the code for the stored phone through the CreateCode method. The countdown
        // already started before this call.
        mineManager.sendCode("IAccount", "CreateCode", phone, "2", OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(LPwdEditByPhoneActivity.this, "获取验证码失败，请重试", Toast.LENGTH_LONG).show();
                        // Forces the countdown to end: time 0 plus a message restores the button
                        // and clears the flag, and the runnable stops on its next run.
                        time = 0;
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSucceed(String result) {
                        Log.d("login", "result1------code-------->received");
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = object.getInt("result_code");
                            // On result_code 100 nothing more happens and the countdown keeps
                            // running; other codes toast the error and may redirect to login.
                            if (result_code != 100) {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(LPwdEditByPhoneActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(LPwdEditByPhoneActivity.this,LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent,1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LPwdEditByPhoneActivity.this, "获取验证码失败，请重试", Toast.LENGTH_LONG).show();
                            // A parse failure is treated like a network failure and also ends the
                            // countdown so the user can retry.
                            time = 0;
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                });
    }
}
