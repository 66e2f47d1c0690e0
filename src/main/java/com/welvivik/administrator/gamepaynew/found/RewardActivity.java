/*
 * Lets a logged-in user type text and send it to the server with the Suggestion method. save,
 * overridden from BaseActivity, first checks MyApplication's login state. commitInfo then rejects
 * empty input and sends the text with the user ID. On result_code 100 it shows the server's return
 * string and closes the screen; any other code shows the server's error and keeps the screen open
 * so the user can try again.
 */
package com.welvivik.administrator.gamepaynew.found;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Info;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.manager.found.FoundManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

/**
 * 描述：打赏页面
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The text field whose contents are sent unchanged.
     */
    private EditText mEdtInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        initView();
    }

    private void initView() {
        setShowTitle(false);
        mEdtInfo = (EditText) findViewById(R.id.edt_reward);
        setSaveShow();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void save(View v) {
        MyApplication application = (MyApplication) getApplication();
        // Without a login there is no user ID to send, so the request is not made.
        if (!application.isLogin())
            Toast.makeText(RewardActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
        else
            commitInfo();
    }

    private void commitInfo() {
        // The text is not trimmed. TextUtils.isEmpty rejects only zero-length input, so a string
        // of spaces is still sent.
        String more = mEdtInfo.getText().toString();
        if (TextUtils.isEmpty(more))
            Toast.makeText(RewardActivity.this, "输入内容为空", Toast.LENGTH_LONG).show();
        else {
            MyApplication application = (MyApplication) getApplication();
            // The user ID is read again from the application when the request is built.
            FoundManager foundManager = new FoundManager();
            //提交输入内容
            foundManager.commitInfo("IOther", "Suggestion",
                    OkHttpConfig.BASE_URL, application.getUserID(), more,
                    new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            Log.d("found", "result------------->" + result);
                            Log.d("found", "result1------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            try {
                                JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                // Only code 100 counts as accepted; any other code is parsed as
                                // ErrorResult.
                                if (object.getInt("result_code") == 100) {
                                    Gson gson = new Gson();
                                    CommitResult commitResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), CommitResult.class);
                                    // The server's return string is shown only if it is non-empty,
                                    // but the screen closes after success either way.
                                    if (!TextUtils.isEmpty(commitResult.getResult_info().get(0).getReturnStr()))
                                        Toast.makeText(RewardActivity.this, commitResult.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Gson gson = new Gson();
                                    ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                    if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
                                        Toast.makeText(RewardActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Decryption and parsing failures are only logged; the screen
                                // stays open with no message.
                                e.printStackTrace();
                            }
                        }

                        // A network failure is silent, and the typed text stays in place for
                        // another try.
                        @Override
                        public void onFailed(String error) {

                        }
                    });
        }
    }
}
