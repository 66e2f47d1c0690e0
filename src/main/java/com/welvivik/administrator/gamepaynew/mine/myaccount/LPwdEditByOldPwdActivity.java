/*
 * Collects a new login password, typed twice, and sends it to the account service, either as a
 * first password (type extra 0) or as a change that also carries the old password (type extra 1).
 * onCreate reads the extra before it builds the views, because the label setup depends on it. Both
 * save paths lead to pwd(), which validates the input and calls setLogin or updateLogin. Each
 * request's reply is decrypted and read for result_code; success toasts the server text and closes
 * the screen, and a failure toasts the error and, if flagged, calls application.exit() and opens
 * LoginActivity.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

public class LPwdEditByOldPwdActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Mode from the "type" extra: 0 sets a password, 1 changes one, and -1 when the extra is
     * absent. Any value other than 0 or 1 leaves the layout labels untouched, and pwd() validates
     * but never sends a request.
     */
    private int editType;
    private LinearLayout mLytOld;
    private TextView mTxtOld;
    private TextView mTxtNew;
    private TextView mTxtNew1;
    private EditText mEdtOld;
    private EditText mEdtNew;
    private EditText mEdtNew1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login_edit1);

        // Must run before initView, whose switch reads editType.
        initData();
        initView();
    }

    private void initData() {
        editType = getIntent().getIntExtra("type", -1);
    }

    private void initView() {
        setShowTitle(false);
        setSaveShow();
        mLytOld = (LinearLayout) findViewById(R.id.lyt_old);
        mTxtOld = (TextView) findViewById(R.id.txt_old);
        mTxtNew = (TextView) findViewById(R.id.txt_new);
        mTxtNew1 = (TextView) findViewById(R.id.txt_new1);
        mEdtOld = (EditText) findViewById(R.id.edt_old);
        mEdtNew = (EditText) findViewById(R.id.edt_new);
        mEdtNew1 = (EditText) findViewById(R.id.edt_new1);

        // Mode 0 hides the old-password row because there is no existing password to check.
        switch (editType) {
            case 0:
                setTitleText("登录密码设置");
                mLytOld.setVisibility(View.GONE);
                mTxtNew.setText("新登录密码");
                mTxtNew1.setText("确认登录密码");
                break;
            case 1:
                setTitleText("登录密码修改");
                mLytOld.setVisibility(View.VISIBLE);
                mTxtOld.setText("原登录密码");
                mTxtNew.setText("新登录密码");
                mTxtNew1.setText("确认登录密码");
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        // The return arrow closes the screen; the save text starts the same validation as
        // save(View).
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_save:
                pwd();
                break;
        }
    }

    /**
     * Save entry point called from BaseActivity's title bar; it shares the pwd() path with the
     * txt_save click.
     */
    @Override
    public void save(View v) {
        pwd();
    }

    private void pwd() {
        String old = mEdtOld.getText().toString();
        String pwdNew = mEdtNew.getText().toString();
        String pwdNew1 = mEdtNew1.getText().toString();
        // The old password is required only in mode 1; in other modes its row is hidden and its
        // field is ignored.
        if (editType == 1) {
            if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)) {
                Toast.makeText(this, "输入为空", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)) {
                Toast.makeText(this, "输入为空", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Only the six-character minimum is checked here. For example, "abc123" passes and "abc12"
        // shows the hint, whichever field is short.
        if (pwdNew.length() < 6 || pwdNew1.length() < 6) {
            Toast.makeText(this, "请输入6-16位数字字母密码", Toast.LENGTH_LONG).show();
        } else {
            // Exact, case-sensitive comparison: "Abc123" against "abc123" shows the mismatch
            // toast.
            if (!pwdNew.equals(pwdNew1)) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
            } else {
                // There is no default case, so modes other than 0 and 1 stop here without a
                // request.
                switch (editType) {
                    case 0:
                        setLogin(pwdNew);
                        break;
                    case 1:
                        updateLogin(old, pwdNew);
                        break;
                }
            }
        }
    }

    /**
     * 修改登录密码（通过原密码）
     */
    private void updateLogin(String old, String pwdNew) {
        // Declared final so the anonymous callback can call exit() on it when the server asks for
        // a new login.
        final MyApplication application = (MyApplication) getApplication();
        MineManager manager = new MineManager();
        // The service name and method name are fixed strings. The user id, device id and login
        // code identify the session, and the new password is passed before the old one.
        manager.upLoginPwByOld("IAccount", "UpdateLoginPWD", OkHttpConfig.BASE_URL,
                application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(),
                pwdNew, old, new OkHttpHandler() {
                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(LPwdEditByOldPwdActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result------------------>" + result);
                        Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // The reply is decrypted before parsing. A result_code of 100 means
                            // success; any other code is read as an ErrorResult, and each branch
                            // decrypts the raw reply again for Gson.
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = object.getInt("result_code");
                            if (result_code == 100) {
                                Gson gson = new Gson();
                                PwdResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , PwdResult.class);
                                // The first result_info entry's returnStr is shown as the success
                                // message, and then the screen closes.
                                Toast.makeText(LPwdEditByOldPwdActivity.this, result1.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , ErrorResult.class);
                                // The error text is shown only when it is non-empty. The skip flag
                                // is checked separately, so a reply can both show an error and
                                // redirect to login.
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(LPwdEditByOldPwdActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(LPwdEditByOldPwdActivity.this,LoginActivity.class);
                                    // exit() is called before LoginActivity starts, with request
                                    // code 1.
                                    application.exit();
                                    startActivityForResult(intent,1);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in decryption output, JSON parsing or an empty
                            // result_info list (get(0) throws) lands here and shows the generic
                            // failure toast.
                            e.printStackTrace();
                            Toast.makeText(LPwdEditByOldPwdActivity.this, "密码修改失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 设置登录密码
     */
    private void setLogin(String pwd) {
        final MyApplication application = (MyApplication) getApplication();
        MineManager manager = new MineManager();
        // Uses the same UpdateLoginPWD method as updateLogin, but through setLoginPw, which
        // carries no old password.
        manager.setLoginPw("IAccount", "UpdateLoginPWD", OkHttpConfig.BASE_URL,
                application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(),
                pwd, new OkHttpHandler() {
                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(LPwdEditByOldPwdActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result------------------>" + result);
                        Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // The reply handling matches updateLogin: 100 means success and closes
                            // the screen, other codes toast the error and may redirect to login.
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = object.getInt("result_code");
                            if (result_code == 100) {
                                Gson gson = new Gson();
                                PwdResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , PwdResult.class);
                                Toast.makeText(LPwdEditByOldPwdActivity.this, result1.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678") , ErrorResult.class);
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(LPwdEditByOldPwdActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(LPwdEditByOldPwdActivity.this,LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent,1);
                                }
                            }
                        } catch (Exception e) {
                            // The catch handles parse failures and an empty result_info; only the
                            // toast text differs from updateLogin.
                            e.printStackTrace();
                            Toast.makeText(LPwdEditByOldPwdActivity.this, "密码设置失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
