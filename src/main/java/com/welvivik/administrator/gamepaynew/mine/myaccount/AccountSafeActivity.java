/*
 * Shows the account-security menu and sends each row to the screen that sets, changes or verifies
 * a credential. Every time the screen resumes, initData fetches the user's security status from
 * the server, decrypts the reply and stores three flags in fields. onClick then compares those
 * flags with "No" to choose the target activity and the extras it receives. Until a successful
 * reply has filled isSetQuestion, taps on the three password rows only start another fetch and do
 * not navigate. The phone row shows a masked number from the cached user and opens the
 * phone-change screen.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineSafeResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLytPwdLogin;
    private LinearLayout mLytPwdPay;
    private LinearLayout mLytPwdQuestion;
    private LinearLayout mLytRealNameInfo;
    private TextView phone;
    /**
     * Holds the last status reply whose result_code was 100; the three flags below are copied out
     * of its first result_info entry.
     */
    private MineSafeResult mMineSafeResult;
    /**
     * Each flag stays null until a successful reply arrives. Only the exact value "No" counts as
     * "not set"; any other value, including null, takes the "already set" branch in onClick.
     */
    private String isSetLogin;
    private String isSetPay;
    private String isSetQuestion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only on create, so flags changed in a screen
        // launched from here are read again when the user comes back.
        initData();
    }

    private void initData() {
        final MyApplication myApplication = (MyApplication) getApplication();
        MineManager mineManager = new MineManager();
        // The session user id and login code come from MyApplication and the device id from
        // PhoneUtil; the callback receives the reply as an encrypted string.
        mineManager.getMineSafeInfo("IAccount", "IsSetSafe", OkHttpConfig.BASE_URL, myApplication.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), myApplication.getLoginCode(), new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("mine", "result------------------>" + result);
                Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    // The reply is decrypted before parsing. A result_code of 100 means success;
                    // any other code is decoded as an ErrorResult.
                    final JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int resultCode = json.getInt("result_code");
                    if (resultCode == 100) {
                        Gson gson = new Gson();
                        MineSafeResult mineResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), MineSafeResult.class);
                        mMineSafeResult = mineResult;
                        // Only the first result_info entry is read. An empty list throws inside
                        // the try, so the flags keep their previous values.
                        isSetLogin = mMineSafeResult.getResult_info().get(0).getIsSetLoginPwd();
                        isSetPay = mMineSafeResult.getResult_info().get(0).getIsSetPayPwd();
                        isSetQuestion = mMineSafeResult.getResult_info().get(0).getIsSetAnswer();
                        flushView();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // Shows the server's error text from the first entry of the error list.
                        Toast.makeText(AccountSafeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void flushView() {

    }

    private void initView() {
        setShowTitle(false);
        mLytPwdLogin = findViewById(R.id.lyt_pwd_login);
        mLytPwdLogin.setOnClickListener(this);

        mLytPwdPay = findViewById(R.id.lyt_pwd_pay);
        mLytPwdPay.setOnClickListener(this);

        mLytPwdQuestion = findViewById(R.id.lyt_pwd_question);
        mLytPwdQuestion.setOnClickListener(this);

        mLytRealNameInfo = findViewById(R.id.lyt_info_real_name);
        mLytRealNameInfo.setOnClickListener(this);

        phone = findViewById(R.id.phone);
        phone.setOnClickListener(this);
        // Masks the middle digits: "13812345678" becomes "138" + "****" + "5678". substring(7)
        // needs at least 7 characters, or it throws StringIndexOutOfBoundsException.
        String phoneNum = myApplication.getUser_2().getTel();
        if (phoneNum != null) {
            phone.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));
        }

    }

    @Override
    public void onClick(View v) {
        // A null isSetQuestion means no status has loaded yet. Instead of guessing a route, the
        // tap starts a new fetch and is then dropped.
        if (isSetQuestion == null && (v.getId() == R.id.lyt_pwd_login || v.getId() == R.id.lyt_pwd_pay || v.getId() == R.id.lyt_pwd_question)) {
            initData();
            return;
        }
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.lyt_pwd_login:
                // If the login password is reported as "No", the user goes straight to the edit
                // screen with type 0. Otherwise a verification screen opens first.
                if ("No".equals(isSetLogin)) {
                    Intent intent = new Intent(this, LPwdEditByOldPwdActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("back", getTitleString()).putExtra("title", getString(R.string.password_resetin)).putExtra("botton", getString(R.string.button_save));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginPwdActivity.class);
                    intent.putExtra("back", getTitleString()).putExtra("title", getString(R.string.safety_verify));
                    // The question extra tells the verification screen whether a security question
                    // exists: 0 when the flag is "No", 1 for any other value.
                    if ("No".equals(isSetQuestion)) {
                        intent.putExtra("question", 0);
                    } else {
                        intent.putExtra("question", 1);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.lyt_pwd_pay:
                // Follows the same pattern as the login row, but uses the pay-password flag and
                // the pay-password screens.
                if ("No".equals(isSetPay)) {
                    Intent intent = new Intent(this, PwdEditByOldPwdActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("back", getTitleString()).putExtra("title", getString(R.string.passwor_resetin_pay));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PayPwdActivity.class);
                    intent.putExtra("back", getTitleString()).putExtra("title", getString(R.string.safety_verify));
                    if ("No".equals(isSetQuestion)) {
                        intent.putExtra("question", 0);
                    } else {
                        intent.putExtra("question", 1);
                    }

                    startActivity(intent);
                }
                break;
            case R.id.lyt_pwd_question:
                Intent intent = new Intent(this, PwdQuestionActivity.class);
                intent.putExtra("back", getTitleString()).putExtra("title", getString(R.string.passwor_setting));
                // type 0 is sent when no security question exists and 1 when one does, so the
                // question screen can choose between creating and changing it.
                if ("No".equals(isSetQuestion)) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }

                startActivity(intent);
                break;
            case R.id.lyt_info_real_name:
                toActivity(RealNameCommitActivity.class);
                break;
            case R.id.phone:
                // Starts with request code 1000, and passes the current title as the "back" label
                // along with the screen title and button text.
                startActivityForResult(new Intent(this, ChangePhoneActivity.class).putExtra("back", getTitleString()).
                        putExtra("title", getString(R.string.upalter_phone)).putExtra("botton", getString(R.string.button_save)), 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
