/*
 * Sets a first payment password or changes an existing one after checking the old one, depending
 * on the "type" intent extra. The extras are read before the views are set up, and they decide the
 * title, the labels, whether the old-password row shows and whether the user can leave the screen.
 * Both save entry points run the same check in pwd(), which calls setPwd or updatePwd. Each of
 * those sends an encrypted request through MineManager and decrypts the reply. A reply with
 * result_code 100 shows the server message and closes the screen; any other code shows the server
 * error and may send the user back to login.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class PwdEditByOldPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row holding the old-password label and field; it is hidden in mode 0, where there is no old
     * password to check.
     */
    private LinearLayout mLytOld;
    private EditText mEdtOld;
    private TextView mTxtOld;
    private TextView mTxtNew;
    private EditText mEdtNew;
    private TextView mTxtNew1;
    private EditText mEdtNew1;
    /**
     * Mode from the "type" extra: 0 sets a password, 1 changes one. It is -1 when the extra is
     * missing, and then neither switch matches, so the labels stay as the layout has them and
     * saving sends nothing.
     */
    private int editType;
    /**
     * From the "isSetQa" extra; only the value 0 makes a successful setPwd go on to the
     * security-question screen.
     */
    private int isSetQa;
    /**
     * From the "qiangzhi" extra, false by default. When true, the back arrow is hidden and the
     * system back press is ignored, so the screen closes only through a successful save or the
     * re-login path.
     */
    private boolean qiangzhi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_edit1);
        // initData must run first because initView reads qiangzhi and editType.
        initData();
        initView();
    }

    private void initData()
    {
        editType = getIntent().getIntExtra("type",-1);
        isSetQa = getIntent().getIntExtra("isSetQa",-1);
        qiangzhi = getIntent().getBooleanExtra("qiangzhi",false);
    }

    private void initView() {
        setSaveShow();
        setShowTitle(false);
        if (qiangzhi)
        {
            setBackVisible(View.GONE);
        }
        else
        {
            setBackVisible(View.VISIBLE);
        }

        mLytOld = (LinearLayout) findViewById(R.id.lyt_old);
        mTxtOld = (TextView) findViewById(R.id.txt_old);
        mTxtNew = (TextView) findViewById(R.id.txt_new);
        mTxtNew1 = (TextView) findViewById(R.id.txt_new1);
        mEdtOld = (EditText) findViewById(R.id.edt_old);
        mEdtNew = (EditText) findViewById(R.id.edt_new);
        mEdtNew1 = (EditText) findViewById(R.id.edt_new1);

        // For example, type 1 shows the old row labelled "original payment password", while type 0
        // hides it and only asks for the new password twice.
        switch (editType)
        {
            case 0:
                setTitleText("支付密码设置");
                mLytOld.setVisibility(View.GONE);
                mTxtNew.setText("新支付密码");
                mTxtNew1.setText("确认支付密码");
                break;
            case 1:
                setTitleText("支付密码修改");
                mLytOld.setVisibility(View.VISIBLE);
                mTxtOld.setText("原支付密码");
                mTxtNew.setText("新支付密码");
                mTxtNew1.setText("确认支付密码");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_save:
                pwd();
                break;
            default:
                break;
        }
    }

    /**
     * Save hook from BaseActivity; it goes through the same validation as the txt_save click.
     */
    @Override
    public void save(View v) {
        pwd();
    }

    @Override
    public void onBackPressed() {
        // When qiangzhi is true, the back press is swallowed and not passed to super.
        if (!qiangzhi)
        {
            super.onBackPressed();
        }
    }

    /**
     * Reads all three fields and returns at the first failing check. The order is: empty fields,
     * length, then match. The old field counts only in mode 1, since in mode 0 its row is hidden.
     */
    private void pwd()
    {
        String old = mEdtOld.getText().toString();
        String pwdNew = mEdtNew.getText().toString();
        String pwdNew1 = mEdtNew1.getText().toString();
        if (editType == 1) {
            if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)) {
                Toast.makeText(PwdEditByOldPwdActivity.this,"输入为空",Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)) {
                Toast.makeText(PwdEditByOldPwdActivity.this,"输入为空",Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Only inputs of exactly six characters are accepted. For example, "12345" and "1234567"
        // both stop here.
        if (pwdNew.length() != 6 || pwdNew1.length() != 6 ) {
            Toast.makeText(PwdEditByOldPwdActivity.this, "请输入六位支付密码", Toast.LENGTH_LONG).show();
            return;
        }

        // Both entries must be equal character for character; a mismatch only shows a toast and
        // sends nothing.
        if (!pwdNew.equals(pwdNew1)) {
            Toast.makeText(PwdEditByOldPwdActivity.this,"两次输入的密码不一致",Toast.LENGTH_LONG).show();
        } else {
            switch (editType) {
                case 0:
                    setPwd(pwdNew);
                    break;
                case 1:
                    updatePwd(old, pwdNew);
                    break;
            }
        }
    }

    /**
     * Sends the user ID and login code held by MyApplication, the device ID from PhoneUtil, then
     * the new password and the old one, in that order. The reply arrives in onSucceed as an
     * encrypted string.
     */
    private void updatePwd(String old, String pwdNew) {
        final MyApplication application = (MyApplication)getApplication();
        MineManager manager = new MineManager();
        manager.upPayPwdByOld("IAccount", "UpdatePayPWD", OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(PwdEditByOldPwdActivity.this).getDeviceID(),
                application.getLoginCode(),
                pwdNew, old, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("mine","result------------------>"+result);
                Log.d("mine","result1------------------>"+MyDecrypt.DecryptData(result,"12345678", "12345678"));
                try {
                    // The reply is decrypted and parsed as plain JSON only to read result_code. A
                    // missing key, bad JSON or an empty result_info list throws, and the catch
                    // below prints it and shows a general failure message.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result,"12345678", "12345678"));
                    if(jsonObject.getInt("result_code")==100) {
                        Gson gson =new Gson();
                        // On success, the first result_info entry's returnStr is shown, and then
                        // the screen finishes.
                        PwdResult pwdResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),PwdResult.class);
                        Toast.makeText(PwdEditByOldPwdActivity.this,pwdResult.getResult_info().get(0).getReturnStr(),Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Gson gson =new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),ErrorResult.class);
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(PwdEditByOldPwdActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                        }
                        // When the server sets the skip flag, application.exit() runs first and
                        // then LoginActivity is started with request code 1.
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(PwdEditByOldPwdActivity.this, LoginActivity.class);
                            application.exit();
                            startActivityForResult(intent, 1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(PwdEditByOldPwdActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(PwdEditByOldPwdActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the user to set a security question. The negative button, labelled "OK", opens
     * PwdQuestionActivity with type 0; the positive button, labelled "Cancel", only closes the
     * dialog.
     */
    private void showSetQaDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PwdEditByOldPwdActivity.this);
        builder.setTitle("密保问题");
        builder.setMessage("您已设置支付密码，请设置密保问题");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PwdEditByOldPwdActivity.this, PwdQuestionActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        builder.setPositiveButton("取消",null);
        builder.create().show();
    }

    /**
     * Same request and reply handling as updatePwd, but it calls setPayPwd without an old
     * password.
     */
    private void setPwd(String pwdNew) {
        final MyApplication application = (MyApplication)getApplication();
        MineManager manager = new MineManager();
        manager.setPayPwd("IAccount", "UpdatePayPWD", OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(PwdEditByOldPwdActivity.this).getDeviceID(),
                application.getLoginCode(),
                pwdNew, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine","result------------------>"+result);
                        Log.d("mine","result1------------------>"+MyDecrypt.DecryptData(result,"12345678", "12345678"));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result,"12345678", "12345678"));
                            if(jsonObject.getInt("result_code")==100) {
                                Gson gson =new Gson();
                                PwdResult pwdResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),PwdResult.class);
                                Toast.makeText(PwdEditByOldPwdActivity.this,pwdResult.getResult_info().get(0).getReturnStr(),Toast.LENGTH_LONG).show();
                                // finish() only marks this activity for closing, so the
                                // startActivity call below still runs from this context.
                                finish();
                                if (isSetQa == 0){
                                    Intent intent = new Intent(PwdEditByOldPwdActivity.this, PwdQuestionActivity.class);
                                    intent.putExtra("type", 0);
                                    // Opened with noReturn set, so the question setup follows
                                    // directly after the password has been set.
                                    intent.putExtra("noReturn", true);
                                    startActivity(intent);
                                }
                            } else {
                                Gson gson =new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(PwdEditByOldPwdActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(PwdEditByOldPwdActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(PwdEditByOldPwdActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(PwdEditByOldPwdActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

}
