/*
 * Lets the user add or change the account's security question and answer. onCreate reads the mode
 * and back-button flag from the intent and requests the candidate questions. Outside add mode it
 * also requests the stored question, then builds a picker dialog and binds the views. Each
 * response is decrypted with MyDecrypt and counts as success only when result_code is 100;
 * otherwise it is parsed as ErrorResult, which may show a message and restart login. Saving checks
 * the answers and calls SetQa in add mode or UpdateQa otherwise; mQuestionNew carries the chosen
 * question from the picker and the first fetch to both save calls.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.QuestionEditResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.QuestionResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.adapter.QuestionAdapter;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;

import org.json.JSONObject;

/*修改密保问题*/
public class PwdQuestionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTxtQuestion;
    private TextView mTxtQuestion1;
    private EditText mEdtAnswer;
    private EditText mEdtAnswer1;
    /**
     * Filled from the "noReturn" extra; when true, initView hides the back button.
     */
    private boolean isCanReturn;
    private LinearLayout mLytQuestion;
    private LinearLayout mLytQuestion1;
    private ListView mLstQuestion;
    private AlertDialog mDialog;
    /**
     * Candidate questions from the first request; the picker adapter is built on this same list,
     * and flushView reads its first entry.
     */
    private ArrayList<String> mQuestions;
    private ImageView mImgCancel;
    /**
     * Question that will be sent on save: the first candidate by default, replaced when the user
     * picks one in the dialog.
     */
    private String mQuestionNew;
    /**
     * Question currently stored for the account, shown in mTxtQuestion1; it is only fetched when
     * type is not 0.
     */
    private String mQuestionOld;
    /*0为新加，1为修改*/
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // initData must run first because it creates mQuestions, which initDialog hands to the
        // adapter, and sets type and isCanReturn, which initView reads.
        initData();
        initDialog();
        initView();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_question, null);
        mImgCancel = (ImageView) view.findViewById(R.id.img_cancel);
        mImgCancel.setOnClickListener(this);
        builder.setView(view);
        mLstQuestion = (ListView) view.findViewById(R.id.lst_question);
        // The adapter receives the list while it may still be empty; the first request adds
        // questions to this same list later.
        QuestionAdapter adapter = new QuestionAdapter(this, mQuestions);
        mLstQuestion.setAdapter(adapter);
        mLstQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog position indexes mQuestions directly, so the label and the value sent
                // on save always match the tapped row.
                mQuestionNew = mQuestions.get(position);
                mTxtQuestion.setText(mQuestionNew);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog = builder.create();
    }


    private void initData() {
        // Defaults to false, so the back button stays visible unless the caller asks otherwise.
        isCanReturn = getIntent().getBooleanExtra("noReturn", false);
        // Defaults to -1 when absent, and -1 is handled like any value other than 0: the old
        // question is fetched and commit takes the update path.
        type = getIntent().getIntExtra("type", -1);
        mQuestions = new ArrayList<>();
        final MyApplication application = ((MyApplication) getApplication());
        /*默认问题*/
        MineManager manager = new MineManager();
        // Passing empty user id, device id and login code fetches the shared list of candidate
        // questions rather than the user's own question.
        manager.getPwdQuestion("IAccount", "GetQuestionByUid", OkHttpConfig.BASE_URL, "", "", "", new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("mine", "result------------------>" + result);
                Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    // The decrypted text is parsed once as plain JSON just to read result_code,
                    // then parsed again with Gson into the matching result class.
                    JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int code = object.getInt("result_code");
                    if (code == 100) {
                        Gson gson = new Gson();
                        QuestionResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), QuestionResult.class);
                        String s = result1.getResult_info().get(0).getQuestion();
                        if (!TextUtils.isEmpty(s)) {
                            // The server packs all candidates into one string separated by "&";
                            // for example "A&B&C" yields three list entries, and "A" becomes the
                            // default choice.
                            String[] sq = s.split("&");
                            for (String question : sq) {
                                mQuestions.add(question);
                            }
                            mQuestionNew = mQuestions.get(0);
                        }
                        flushView();
                    } else {
                        Gson gson = new Gson();
                        // On any code other than 100 the same payload is read as ErrorResult,
                        // whose first entry carries the message and the skip flag.
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(PwdQuestionActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                        }
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(PwdQuestionActivity.this, LoginActivity.class);
                            // When skip is set, the application is exited before LoginActivity is
                            // started with request code 1.
                            application.exit();
                            PwdQuestionActivity.this.startActivityForResult(intent, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only this first request reports a parse or decrypt failure to the user; the
                    // other callbacks just print the stack trace.
                    Toast.makeText(PwdQuestionActivity.this, "获取密保问题失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
        /*如果是修改密保*/
        if (type != 0) {
            // Sends the logged-in user id, device id and login code so the server returns this
            // account's current question, which goes straight into mQuestionOld without splitting.
            manager.getPwdQuestion("IAccount", "GetQuestionByUid", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                @Override
                public void onSucceed(String result) {
                    Log.d("mine", "result------------------>" + result);
                    Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    try {
                        JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        int code = object.getInt("result_code");
                        if (code == 100) {
                            Gson gson = new Gson();
                            QuestionResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), QuestionResult.class);
                            mQuestionOld = result1.getResult_info().get(0).getQuestion();
                            flushView();
                        } else {
                            Gson gson = new Gson();
                            ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                            if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                Toast.makeText(PwdQuestionActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                            }
                            if (result1.getResult_info().get(0).isSkip()) {
                                Intent intent = new Intent(PwdQuestionActivity.this, LoginActivity.class);
                                application.exit();
                                PwdQuestionActivity.this.startActivityForResult(intent, 1);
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

    }

    /**
     * Runs after either fetch succeeds, so it refreshes both labels regardless of which response
     * arrives first.
     */
    private void flushView() {
        mTxtQuestion1.setText(mQuestionOld);
        // Shows the first candidate, which matches mQuestionNew after the first fetch sets it.
        mTxtQuestion.setText(mQuestions.get(0));
    }

    private void initView() {
        mTxtQuestion = (TextView) findViewById(R.id.txt_question);
        mTxtQuestion1 = (TextView) findViewById(R.id.txt_question1);
        mEdtAnswer = (EditText) findViewById(R.id.edt_answer);
        mEdtAnswer1 = (EditText) findViewById(R.id.edt_answer1);
        setSaveShow();
        setShowTitle(false);
        // Back button visibility follows the "noReturn" extra.
        if (isCanReturn) {
            setBackVisible(View.GONE);
        } else {
            setBackVisible(View.VISIBLE);
        }
        mLytQuestion = (LinearLayout) findViewById(R.id.lyt_question);
        mLytQuestion.setOnClickListener(this);
        mLytQuestion1 = (LinearLayout) findViewById(R.id.lyt_question1);
        // The old-question row is hidden only in add mode; every other type value shows it.
        if (type == 0) {
            mLytQuestion1.setVisibility(View.GONE);
        } else {
            mLytQuestion1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void save(View v) {
        commit();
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
            case R.id.lyt_question:
                showQueationDialog();
                break;
            case R.id.img_cancel:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    private void commit() {
        String answer = mEdtAnswer.getText().toString();
        String answer1 = mEdtAnswer1.getText().toString();
        // Mode 1 needs both answers filled; every other mode, add mode included, needs only the
        // first answer field.
        if (type == 1) {
            if (TextUtils.isEmpty(answer) || TextUtils.isEmpty(answer1)) {
                Toast.makeText(this, "密保答案不能为空", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(answer)) {
                Toast.makeText(this, "密保答案不能为空", Toast.LENGTH_LONG).show();
                return;
            }
        }


        // Add mode calls SetQa with one answer; any other type calls UpdateQa with both fields,
        // even when the second was not required above.
        if (type == 0) {
            setQuestion(answer);
        } else {
            updateQuestion(answer, answer1);
        }
    }

    /**
     * Sends the selected new question with both answer fields; on code 100 it shows the server's
     * return string and closes the screen.
     */
    private void updateQuestion(String answer, String answer1) {
        final MyApplication application = ((MyApplication) getApplication());
        MineManager manager = new MineManager();
        // The user id, device id and login code identify the session, matching the second fetch in
        // initData.
        manager.upPwdQuestion("IAccount", "UpdateQa", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), mQuestionNew, answer, answer1, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("mine", "result------------------>" + result);
                Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int code = object.getInt("result_code");
                    if (code == 100) {
                        Gson gson = new Gson();
                        QuestionEditResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), QuestionEditResult.class);
                        // The toast text comes from the first result_info entry's return string,
                        // and finish runs right after, so success always leaves the screen.
                        Toast.makeText(PwdQuestionActivity.this, result1.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(PwdQuestionActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                        }
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(PwdQuestionActivity.this, LoginActivity.class);
                            application.exit();
                            PwdQuestionActivity.this.startActivityForResult(intent, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(PwdQuestionActivity.this, "网络异常，修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores a question and answer for an account that has none yet; its response handling mirrors
     * updateQuestion.
     */
    private void setQuestion(String answer) {
        final MyApplication application = ((MyApplication) getApplication());
        MineManager manager = new MineManager();
        manager.setPwdQuestion("IAccount", "SetQa", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), mQuestionNew, answer, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("mine", "result------------------>" + result);
                Log.d("mine", "result1------------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int code = object.getInt("result_code");
                    if (code == 100) {
                        Gson gson = new Gson();
                        QuestionEditResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), QuestionEditResult.class);
                        Toast.makeText(PwdQuestionActivity.this, result1.getResult_info().get(0).getReturnStr(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(PwdQuestionActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                        }
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(PwdQuestionActivity.this, LoginActivity.class);
                            application.exit();
                            PwdQuestionActivity.this.startActivityForResult(intent, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(PwdQuestionActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * mDialog is created in onCreate before any click listener is registered, so it already exists
     * when this runs.
     */
    private void showQueationDialog() {
        mDialog.show();
    }
}
