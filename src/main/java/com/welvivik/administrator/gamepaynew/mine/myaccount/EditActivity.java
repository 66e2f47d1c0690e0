/*
 * Edits the user's nickname, prefilled from the "nickname" intent extra. Input is cut to 10
 * characters as the user types and checked again on save, along with a scan that rejects
 * characters outside an accepted set. Only then is the update sent to the server with the field
 * tag "NC". A progress dialog is shown before the request and dismissed when the callback
 * finishes; success updates the cached user's nickname and leaves the screen.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.UpdateResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.EditView;

import org.json.JSONObject;

public class EditActivity extends BaseActivity implements View.OnClickListener {
    private EditView mEdtNickName;
    private String mNickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initData();
        initView();

    }

    private void initData() {

        mNickName = getIntent().getStringExtra("nickname");
    }

    private void initView() {
        setShowTitle(false);
        mEdtNickName = findViewById(R.id.ev_nickname);
        mEdtNickName.setText(mNickName);
        mEdtNickName.setOnTextChangeListener(new EditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                // Text longer than 10 characters, typed or pasted, is cut back to its first 10
                // characters.
                if (!TextUtils.isEmpty(s) && s.length() > 10) {
                    mEdtNickName.setText(s.subSequence(0, 10));
                }
            }
        });
    }

    @Override
    public void save(View v) {
        saveInfo();
    }

    /**
     * Returns true at the first char that isEmojiCharacter rejects, and false for an empty string.
     * Example: an emoji outside the Basic Multilingual Plane is stored as a surrogate pair whose
     * units lie in 0xD800–0xDFFF, which no accepted range covers, so "ab" followed by such an
     * emoji returns true at index 2.
     */
    public boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for characters that are accepted, despite its name, which is why containsEmoji
     * treats a false result as a hit. Surrogates, control characters other than NUL, tab, LF and
     * CR, and 0xFFFE/0xFFFF are rejected.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_save:
                saveInfo();
                break;
        }
    }

    private void saveInfo() {
        mNickName = mEdtNickName.getText().toString();
        if (TextUtils.isEmpty(mNickName)) {
            Toast.makeText(this, "输入昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The typing listener already truncates, but this check still guards the save path on
            // whatever text the view returns.
            if (mNickName.length() > 10) {
                Toast.makeText(this, "请输入1-10位字符", Toast.LENGTH_SHORT).show();
                return;
            }
            if (containsEmoji(mNickName)) {
                Toast.makeText(this, "含有Emoji表情，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is dismissed at the end of every callback path: success, server
                // error, exception and network failure.
                showDialog();
                MineManager mineManager = new MineManager();
                // The two trailing arguments carry the code and old number in the phone change;
                // they are empty here.
                mineManager.updateInfo("IAccount", "UpdateMemberInfo", OkHttpConfig.BASE_URL, myApplication.getUserID(), myApplication.getDeviceID(), myApplication.getLoginCode(), mNickName, "NC", "", "", new OkHttpHandler() {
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
                                // Updates the cached user so other screens show the new nickname
                                // without fetching it again.
                                myApplication.getUser_2().setNickName(mNickName);
                                Toast.makeText(getApplicationContext(), "昵称修改成功", Toast.LENGTH_SHORT).show();
                                back(null);
                            }else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(EditActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }

                                // isSkip ends the session in the same way as on the phone screen:
                                // state is cleared and the login screen opens.
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(EditActivity.this, LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(EditActivity.this, "昵称修改失败", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both result branches and after a caught exception, so the
                        // dialog never stays open after a server reply.
                        dismiss();
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d("login", "error----update-->" + error);
                        dismiss();
                    }
                });

            }
        }
    }
}
