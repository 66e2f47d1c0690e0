/*
 * Changes the account's bound phone number. The user enters the new number, requests an SMS
 * verification code, then submits the new number, the old number and the code to the server. A
 * 90-second resend countdown is shared between a self-rescheduling Runnable, which keeps going
 * while time is positive, and mHandler's message handler, which redraws the code button and
 * decrements time. The remaining seconds survive closing the screen: onDestroy stores them with a
 * timestamp in SPUtil, and initData subtracts the elapsed time on the next open to resume the
 * countdown. A successful save updates the cached user's phone number and closes the screen.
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
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MessageResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.UpdateResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneNumUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.ResidueType;
import com.welvivik.administrator.gamepaynew.util.SPUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private String phoneOld;
    /**
     * Seconds left before a new code may be requested. 90 is the starting value and 0 means the
     * countdown is finished.
     */
    private int time;
    private String code;
    private EditText mEdtPhone;
    private EditText mEdtPhoneOld;
    private EditText mEdtCode;
    /**
     * True while the countdown Runnable is scheduled. It blocks a second loop and a second code
     * request during the countdown.
     */
    private boolean isStartCountDown;
    private TextView mTxtCode;
    private long lastClickSendCode;

    /**
     * Each message is one tick. The decrement happens here, not in the Runnable, so the Runnable's
     * check always sees the value this handler last left.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time > 0) {
                mTxtCode.setBackgroundResource(R.drawable.back_code_click);
                mTxtCode.setText(time + "s后可重发");
                mTxtCode.setTextColor(Color.BLACK);
                time--;
            }
            // This is checked after the decrement. The tick that takes time from 1 to 0 briefly
            // sets "1s" and then restores the normal button in the same call.
            if (time == 0) {
                mTxtCode.setBackgroundResource(R.drawable.back_code);
                mTxtCode.setText("获取验证码");
                mTxtCode.setTextColor(Color.WHITE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Calling initData before initView works because startCountDown only posts to the main
        // looper. The first tick touches mTxtCode after onCreate has returned and the view has
        // been looked up.
        initData();
        initView();
    }

    private void initData() {
        time = 90;
        long time1 = SPUtil.getInstance(this).getResidueTime(ResidueType.CHANGE_PHONE);
        long recordTime = SPUtil.getInstance(this).getResidueTime(ResidueType.CHANGE_PHONE_RECORD_TIME);
        // Resumes only if the stored remaining milliseconds exceed the time since they were saved.
        // Example: 60000 ms saved, reopened 20 s later, gives 60 - 20 = 40 s left. If nothing is
        // stored, 0 > elapsed is false and time stays 90.
        if (time1 > (System.currentTimeMillis() - recordTime)) {
            time = (int) (time1 / 1000 - (System.currentTimeMillis() - recordTime) / 1000);
            startCountDown();
        }
    }

    private void initView() {
        setShowTitle(false);
        mTxtCode = findViewById(R.id.txt_code);
        mTxtCode.setOnClickListener(this);

        mEdtPhone = findViewById(R.id.edt_phone);
        mEdtPhoneOld = findViewById(R.id.edt_phone_old);
        mEdtCode = findViewById(R.id.edt_code);

        setSaveShow();
    }

    @Override
    public void save(View v) {
        changePhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_code:

                phone = mEdtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if (phone.length() < 11) {
                    Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_LONG).show();
                } else if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                } else {
                    lastClickSendCode = System.currentTimeMillis();
                    // After a finished countdown the timer restarts from 90. A tap during a
                    // running countdown leaves time unchanged.
                    if (time == 0) {
                        time = 90;
                    }
                    // While a countdown is running the tap does nothing further, so no second code
                    // is requested.
                    if (!isStartCountDown) {
                        startCountDown();
                        sendCode();
                    }

                }
                break;
            case R.id.txt_save:
                changePhone();
                break;
        }
    }

    private void changePhone() {
        phone = mEdtPhone.getText().toString();
        phoneOld = mEdtPhoneOld.getText().toString();
        code = mEdtCode.getText().toString();
        // All three inputs are required. The code is read from the input field, so it replaces any
        // value stored by sendCode.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phoneOld) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, "输入信息不能为空", Toast.LENGTH_LONG).show();
        } else {
            MineManager mineManager = new MineManager();
            final MyApplication myApplication = (MyApplication) getApplication();
            // "Tel" selects the field being updated. The verification code and the old number
            // follow the new number.
            mineManager.updateInfo("IAccount", "UpdateMemberInfo", OkHttpConfig.BASE_URL, myApplication.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), myApplication.getLoginCode(), phone, "Tel", code, phoneOld, new OkHttpHandler() {
                @Override
                public void onSucceed(String result) {
                    Log.d("login", "result----update-->" + result);
                    Log.d("login", "result1----update-->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    try {
                        final JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        int resultCode = json.getInt("result_code");
                        if (resultCode == 100) {
                            Gson gson = new Gson();
                            UpdateResult updateResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), UpdateResult.class);
                            // Keeps the cached user in step with the server before the screen
                            // closes.
                            myApplication.getUser_2().setTel(phone);
                            finish();
                        }else {
                            Gson gson = new Gson();
                            ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                            if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                Toast.makeText(ChangePhoneActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                            }

                            // isSkip in the error reply ends the session: application state is
                            // cleared through exit() and the login screen opens.
                            if (errorResult.getResult_info().get(0).isSkip()) {
                                Intent intent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                                myApplication.exit();
                                startActivityForResult(intent, 1);
                            }
                        }
                    } catch (Exception e) {
                        // Any decode or parse failure falls back to the same generic failure toast
                        // used for network errors.
                        e.printStackTrace();
                        Toast.makeText(ChangePhoneActivity.this, "修改失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(String error) {
                    Log.d("login", "error----update-->" + error);
                    Toast.makeText(ChangePhoneActivity.this, "修改失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            });


        }

    }

    /**
     * The Runnable reschedules itself one second ahead and sends a tick while time is positive.
     * The first run that sees 0 clears the flag and stops the loop.
     */
    private void startCountDown() {
        isStartCountDown = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (time > 0) {
                    mHandler.postDelayed(this, 1000);
                    mHandler.sendEmptyMessage(1);
                } else {
                    // countdown finished, a new code may be requested
                    isStartCountDown = false;
                }
            }
        };
        mHandler.post(runnable);
    }

    private void sendCode() {
        final MyApplication myApplication = (MyApplication) getApplication();
        MineManager mineManager = new MineManager();
        // The phone field captured at click time is sent; the "1" argument is passed through to
        // MineManager as is.
        mineManager.sendCode("IAccount", "CreateCode", phone, "1", OkHttpConfig.BASE_URL, new OkHttpHandler() {

            @Override
            public void onSucceed(String result) {
                try {
                    final JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int resultCode = json.getInt("result_code");
                    if (resultCode == 100) {
                        Gson gson = new Gson();
                        MessageResult messageResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), MessageResult.class);
                        // On success the code returned in result_info is stored in the code field.
                        code = messageResult.getResult_info();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(ChangePhoneActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                        }

                        if (errorResult.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors reuse the failure path, so the user sees the same toast and the
                    // countdown is cancelled.
                    onFailed(e.toString());
                }
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(ChangePhoneActivity.this, "获取验证码失败，请重试", Toast.LENGTH_LONG).show();
                // Cancels the countdown. Setting time to 0 and sending a tick restores the button
                // at once, and the Runnable's next run sees 0 and clears isStartCountDown so a new
                // request is allowed.
                time = 0;
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks and the scheduled Runnable so nothing touches the views after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Stores the remaining time only when a countdown was part-way through. Example: destroyed
        // at time 45 stores 45000 ms and the current timestamp for initData to read.
        if (time != 90 && time != 0) {
            SPUtil.getInstance(this).setResidueTime(ResidueType.CHANGE_PHONE, time * 1000);
            SPUtil.getInstance(this).setResidueTime(ResidueType.CHANGE_PHONE_RECORD_TIME, System.currentTimeMillis());
        }
    }
}
