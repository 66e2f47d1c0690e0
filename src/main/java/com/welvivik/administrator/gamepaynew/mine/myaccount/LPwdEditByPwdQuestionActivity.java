/*
 * Lets a signed-in user reset the login password by answering a security question. On creation it
 * binds the views, then asks MineManager for the user's question, passing the user ID, device ID
 * and login code from MyApplication. The reply goes through MyDecrypt.DecryptData and is parsed as
 * JSON, and the first question is kept in mQuestion and shown by flushView. Tapping save, through
 * onClick or save, runs commit, which checks the inputs and then hands the answer and new password
 * to updatePwd. Both requests treat replies the same way: code 100 is success, and any other code
 * shows the server's error and may send the user back to login.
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

/**
 * 通过密保问题修改登录密码的界面
 */
public class LPwdEditByPwdQuestionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTxtQuestion;
    private EditText mEdtAnswer;
    private EditText mEdtNew;
    private EditText mEdtNew1;

    /**
     * Text of the first question in the server's reply. It is set only in the success branch of
     * initQuestion and read by flushView.
     */
    private String mQuestion ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login_edit2);

        // initView has to run first because it assigns mTxtQuestion, which flushView writes to
        // once the question arrives.
        initView();
        initQuestion();
    }

    private void initQuestion() {

        final MyApplication application = (MyApplication) getApplication();

        MineManager mineManager = new MineManager();
        // The two string arguments pick the interface and method on the server, here the lookup of
        // the question by user ID.
        mineManager.getPwdQuestion("IAccount", "GetQuestionByUid", OkHttpConfig.BASE_URL, application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result------------------>" + result);
                        Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // Each use of the reply passes the same two arguments to
                            // MyDecrypt.DecryptData, so the logged text, the code check and the
                            // Gson object all come from the same JSON.
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678"));
                            // Only result_code 100 counts as success; any other value, say 101, is
                            // read as an ErrorResult instead. A missing result_code throws
                            // JSONException, which the catch below prints and swallows.
                            if (jsonObject.getInt("result_code") == 100) {

                                Gson gson = new Gson();
                                QuestionResult questionResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), QuestionResult.class);
                                // Only the first entry of result_info is used. An empty list
                                // throws IndexOutOfBoundsException, which lands in the catch and
                                // leaves the question text unset.
                                mQuestion = questionResult.getResult_info().get(0).getQuestion();

                                flushView();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), ErrorResult.class);

                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(LPwdEditByPwdQuestionActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                // When the server sets isSkip, application.exit is called first
                                // and then LoginActivity is started for result with request code
                                // 1, so the user has to sign in again.
                                if (errorResult.getResult_info().get(0).isSkip()){
                                    Intent intent = new Intent(LPwdEditByPwdQuestionActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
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
        mTxtQuestion.setText(mQuestion);
    }

    private void initView() {
        setSaveShow();//显示保存按钮
        setShowTitle(false);

        mTxtQuestion = (TextView) findViewById(R.id.txt_question);
        mEdtAnswer = (EditText) findViewById(R.id.edt_answer);
        mEdtNew = (EditText) findViewById(R.id.edt_new);
        mEdtNew1 = (EditText) findViewById(R.id.edt_new1);
    }

    @Override
    public void onClick(View v) {
        // The return icon closes the screen and txt_save submits; any other ID does nothing.
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_save:
                commit();
                break;
        }
    }
    /**
     * Overrides the save handler from BaseActivity so that it follows the same path as a txt_save
     * click.
     */
    @Override
    public void save(View view){
        commit();
    }
    /**
     * 提交数据
     */
    private void commit() {

        String answer = mEdtAnswer.getText().toString();
        String pwdNew = mEdtNew.getText().toString();
        String pwdNew1 = mEdtNew1.getText().toString();

        // The checks run in a fixed order and stop at the first failure: answer present, both
        // passwords present, both at least 6 characters, then both equal. For example, answer
        // "blue" with "abc12" in both fields fails at the length check, since 5 < 6, before
        // equality is ever tested.
        if (TextUtils.isEmpty(answer)){

            Toast.makeText(LPwdEditByPwdQuestionActivity.this,"请输入密保问题答案",Toast.LENGTH_LONG).show();
        }else {
            Log.d("test","------answer1-------->"+answer.length());

            if (TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNew1)){

                Toast.makeText(LPwdEditByPwdQuestionActivity.this,"输入的密码为空",Toast.LENGTH_LONG).show();

            }else if (pwdNew.length() < 6 || pwdNew1.length() < 6) {
                Toast.makeText(LPwdEditByPwdQuestionActivity.this, "请输入6-16位数字字母密码", Toast.LENGTH_LONG).show();
            }else if (!pwdNew.equals(pwdNew1)){

                Toast.makeText(LPwdEditByPwdQuestionActivity.this,"两次输入的密码不一致",Toast.LENGTH_LONG).show();

            }else {

                // Only input that passed every check reaches the server, and the answer is sent
                // exactly as typed, with no trimming.
                updatePwd(answer, pwdNew);
            }

        }

    }

    private void updatePwd(String answer, String pwdNew) {
        final MyApplication application = (MyApplication) getApplication();

        MineManager mineManager = new MineManager();
        // Sends the new password and the answer along with the same user ID, device ID and login
        // code used for the question lookup.
        mineManager.upLoginPwByQuestion("IAccount", "UpdateLoginPWD", OkHttpConfig.BASE_URL, application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), pwdNew, answer, new OkHttpHandler() {

                    @Override
                    public void onSucceed(String result) {
                        Log.d("mine", "result------------------>" + result);
                        Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678"));

                            // On code 100 the returnStr of the first result_info entry is shown
                            // and the screen closes. Other codes go through the same error toast
                            // and isSkip handling as initQuestion.
                            if (jsonObject.getInt("result_code") == 100) {

                                Gson gson = new Gson();
                                PwdResult pwdResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), PwdResult.class);

                                Toast.makeText(LPwdEditByPwdQuestionActivity.this,pwdResult.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();

                                finish();
                            } else {

                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(LPwdEditByPwdQuestionActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(LPwdEditByPwdQuestionActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailed(String error) {
                        // A failed request tells the user to retry later. Nothing clears the
                        // inputs, so save can be pressed again with the same values.
                        Toast.makeText(LPwdEditByPwdQuestionActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });

    }
}
