/*
 * Changes the payment password by answering the account's security question. onCreate starts a
 * request for the question text and then binds the views. When the reply comes, mQuestion is
 * stored and flushView writes it into the question label. Saving runs commit(), which validates
 * the answer and the two new-password fields and then calls updatePwd. The reply handling matches
 * the old-password screen: code 100 shows the server message and finishes, other codes show the
 * error and may force a new login.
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
import com.welvivik.administrator.gamepaynew.internet.manager.mine.QuestionResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

public class PwdEditByPwdQuestionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTxtQuestion;
    private EditText mEdtAnswer;
    private EditText mEdtNew;
    private EditText mEdtNew1;
    /**
     * Question text from the server; it is null until the fetch succeeds.
     */
    private String mQuestion;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_edit2);
        // The request starts before initView binds the views, so flushView relies on mTxtQuestion
        // being set when the reply arrives. If it is not, the NullPointerException happens inside
        // the try and is only printed.
        initData();
        initView();
    }

    private void initData()
    {
        final MyApplication application = (MyApplication)getApplication();
        MineManager manager = new MineManager();
        // Sends only the user ID, device ID and login code, with no password data; the reply
        // carries the stored question.
        manager.getPwdQuestion("IAccount", "GetQuestionByUid", OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(PwdEditByPwdQuestionActivity.this).getDeviceID(),
                application.getLoginCode(),
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine","result------------------>"+result);
                        Log.d("mine","result1------------------>"+MyDecrypt.DecryptData(result,"12345678", "12345678"));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result,"12345678", "12345678"));
                            // Only code 100 fills the question, from the first result_info entry.
                            // Other codes show the ErrorResult message and may force a new login;
                            // the label keeps its layout text.
                            if(jsonObject.getInt("result_code")==100) {
                                Gson gson =new Gson();
                                QuestionResult qaResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),QuestionResult.class);
                                mQuestion = qaResult.getResult_info().get(0).getQuestion();
                                flushView();
                            } else {
                                Gson gson =new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(PwdEditByPwdQuestionActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(PwdEditByPwdQuestionActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    private void flushView()
    {
        mTxtQuestion.setText(mQuestion);
    }

    /**
     * Binds the question label, the answer field and the two password fields read by flushView and
     * commit.
     */
    private void initView() {
        setSaveShow();
        setShowTitle(false);
        mTxtQuestion = (TextView) findViewById(R.id.txt_question);
        mEdtAnswer = (EditText) findViewById(R.id.edt_answer);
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
            default:
                break;
        }
    }

    @Override
    public void save(View v) {
        commit();
    }

    /**
     * Checks in this order: a non-empty answer, both passwords non-empty, both exactly six
     * characters, then equal. For example, answer "x" with "123456" and "123457" passes the first
     * three checks and stops at the mismatch toast.
     */
    private void commit()
    {
        String answer = mEdtAnswer.getText().toString();
        String pwdNew = mEdtNew.getText().toString();
        String pwdNew1 = mEdtNew1.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            Toast.makeText(PwdEditByPwdQuestionActivity.this,"密保问题答案不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)) {
            Toast.makeText(PwdEditByPwdQuestionActivity.this,"密码不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        if (pwdNew.length() != 6 || pwdNew1.length() != 6) {
            Toast.makeText(PwdEditByPwdQuestionActivity.this,"请输入6位支付密码",Toast.LENGTH_LONG).show();
            return;
        }

        if (!pwdNew.equals(pwdNew1)) {
            Toast.makeText(PwdEditByPwdQuestionActivity.this,"两次输入的密码不一致",Toast.LENGTH_LONG).show();
        } else {
            updatePwd(answer, pwdNew);
        }
    }

    /**
     * Passes the new password before the answer, the reverse of the order commit gathers them in.
     */
    private void updatePwd(String answer, String pwdNew) {
        final MyApplication application = (MyApplication)getApplication();
        MineManager manager = new MineManager();
        manager.upPayPwdByQuestion("IAccount", "UpdatePayPWD", OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(PwdEditByPwdQuestionActivity.this).getDeviceID(),
                application.getLoginCode(),
                pwdNew, answer, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine","result------------------>"+result);
                        Log.d("mine","result1------------------>"+MyDecrypt.DecryptData(result,"12345678", "12345678"));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result,"12345678", "12345678"));
                            // Same success rule as the other screens: code 100 shows the first
                            // result_info returnStr and closes this screen.
                            if(jsonObject.getInt("result_code")==100) {
                                Gson gson =new Gson();
                                PwdResult pwdResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),PwdResult.class);
                                Toast.makeText(PwdEditByPwdQuestionActivity.this,pwdResult.getResult_info().get(0).getReturnStr(),Toast.LENGTH_LONG).show();
                                finish();

                            } else {
                                Gson gson =new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(PwdEditByPwdQuestionActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                }
                                // The skip flag ends the app session through application.exit()
                                // and then opens LoginActivity with request code 1.
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(PwdEditByPwdQuestionActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Toast.makeText(PwdEditByPwdQuestionActivity.this,"网络异常，请稍后重试",Toast.LENGTH_LONG).show();
                    }
                });
    }

}
