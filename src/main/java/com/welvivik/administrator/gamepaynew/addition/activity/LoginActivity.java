/*
 * Member login screen with two modes, SMS code (mLoginType 0) and account password (mLoginType 1).
 * switchs flips isVip and viewShow swaps the visible fields to match. login validates the input,
 * and submint posts the credentials with the device ID, location and IP; on success it stores the
 * returned member in the application and the database. code validates the phone number, starts a
 * 90-second countdown that mHandler drives through the shared time field, and requests a code
 * through sendCode.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.tool.UmEvent;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.LoginResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.Member;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MessageResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.main.UpdateCacheService;
import com.welvivik.administrator.gamepaynew.util.IPUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneNumUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity{

    private String title ="会员登录";
    private TextView name;
    private ImageView image;
    private EditText account;
    private ImageView accuntImage;
    private EditText password;
    private ImageView passwordImage;
    private TextView code;
    private TextView switchs;
    private TextView recall;
    private View line;
    private EditText codes;
    /**
     * True selects password mode in viewShow (mLoginType 1); false, the default, selects SMS code
     * mode.
     */
    private boolean isVip =false;//短信登录
    private String mLoginName;
    /**
     * Holds the password or the SMS code, whichever field was visible when login ran.
     */
    private String mLoginPw;
    private int mLoginType=0;//登陆类型，0是短信，1是密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_add);
        initView();
    }

    private void initView() {
        // Stores the title in this activity's own intent under "title", where code reading that
        // extra can find it.
        getIntent().putExtra("title",title);
        this.setShowTitle(false);
        name =(TextView) findViewById(R.id.name);
        image =(ImageView) findViewById(R.id.image);
        account =(EditText) findViewById(R.id.account);
        password =(EditText) findViewById(R.id.password);
        accuntImage =(ImageView) findViewById(R.id.account_iamge);
        passwordImage =(ImageView) findViewById(R.id.password_image);
        code =(TextView) findViewById(R.id.code);
        switchs =(TextView) findViewById(R.id.switchs);
        recall =(TextView) findViewById(R.id.recall);
        line =findViewById(R.id.line);
        codes =(EditText) findViewById(R.id.codes);
        // Called here while isVip is still false, so the screen always opens in SMS code mode.
        viewShow();
    }


    private void viewShow() {
        if(isVip){
            mLoginType =1;
            code.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            recall.setVisibility(View.VISIBLE);
            switchs.setText("使用手机短信码登录");
            codes.setVisibility(View.GONE);
            password.setVisibility(View.VISIBLE);
            // In password mode the account field accepts digits only.
            account.setInputType(InputType.TYPE_CLASS_NUMBER);
            passwordImage.setImageResource(R.mipmap.password);
        }else{
            code.setVisibility(View.VISIBLE);
            switchs.setText("使用账号和密码登录");
            line.setVisibility(View.GONE);
            recall.setVisibility(View.GONE);
            mLoginType=0;
            password.setVisibility(View.GONE);
            codes.setVisibility(View.VISIBLE);
            // OR-ing the two class constants gives TEXT (1) | NUMBER (2) = 3, which is the value
            // of TYPE_CLASS_PHONE.
            account.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_CLASS_TEXT);
            passwordImage.setImageResource(R.mipmap.code);
        }
    }

    public void problem(View view){

    }
    public void login(View view){
        mLoginName = account.getText().toString();
        // Visibility picks the source, matching viewShow: the password field is visible only in
        // password mode.
        if (password.getVisibility() == View.VISIBLE) {
            mLoginPw = password.getText().toString();
        } else {
            mLoginPw = codes.getText().toString();
        }
        if (TextUtils.isEmpty(mLoginName) || TextUtils.isEmpty(mLoginPw)) {
            Toast.makeText(this, "输入信息不能为空", Toast.LENGTH_LONG).show();
        } else {
            if(mLoginType ==1){
                // Password mode rejects passwords shorter than 6 characters; SMS mode submits any
                // non-empty code.
                if(mLoginPw.length() < 6){
                    Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                }else{
                    submint(view);
                }
            }else{
                submint(view);
            }
        }
    }

    private void submint(View view) {
        // The progress dialog is dismissed in both callbacks below.
        showDialog();
        UmEvent.infoNum(this, "login");
        MineManager mineManager =new MineManager();
        BDLocation location = myApplication.getLocation();
        mineManager.login("IAccount", "UserLogin", OkHttpConfig.BASE_URL, mLoginName, mLoginPw,
                myApplication.getDeviceID(), location.getCountry(), location.getProvince(),location.getCity(), IPUtil.getInstance(this).getIP(),
                mLoginType, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try{
                    // The response is decrypted once to check result_code and again for Gson to
                    // map it into LoginResult.
                    if(new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678")).getInt("result_code")==100){
                        Gson gson =new Gson();
                        LoginResult loginResult=gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"),LoginResult.class);
                        if(100 == loginResult.getResult_code()){
                            MyApplication application = (MyApplication) getApplication();
                            // Only the first member in result_info is used. The push alias is the
                            // UID followed directly by the device ID, so UID 42 and device "abc"
                            // give "42abc".
                            application.setJushAlias(((Member)loginResult.getResult_info().get(0)).getUID()+""+myApplication.getDeviceID());
                            application.setUserID(""+((Member)loginResult.getResult_info().get(0)).getUID());
                            application.setLogin(true);
                            DBUtil.getInstance(LoginActivity.this).insertUser((Member)loginResult.getResult_info().get(0));
                            application.setLoginCode(((Member)loginResult.getResult_info().get(0)).getLSNo());
                            // Once the user state is saved, UpdateCacheService is started,
                            // RESULT_OK is returned to the caller and the screen closes.
                            Intent intent1 = new Intent(LoginActivity.this, UpdateCacheService.class);
                            startService(intent1);
                            setResult(RESULT_OK);
                            UmEvent.infoNum(LoginActivity.this, "login_win");
                            finish();
                        }
                    }else {
                        Gson gson =new Gson();
                        // Codes other than 100 are mapped to ErrorResult; only the first error
                        // text is shown, and an empty text shows nothing.
                        ErrorResult meCenterResult =gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"),ErrorResult.class);
                        if (!TextUtils.isEmpty(meCenterResult.getResult_info().get(0).getError())) {
                            Toast.makeText(LoginActivity.this, meCenterResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception, including a decrypt or parse failure or an empty result_info
                    // list, ends in mHandler1's generic login-error toast.
                    mHandler1.sendEmptyMessage(0);
                }
                // Runs after success, a server error or a caught exception, so the dialog never
                // stays open on these paths.
                dismiss();
            }
            @Override
            public void onFailed(String error) {
                // A network failure only closes the dialog; no message is shown.
                dismiss();
            }
        });
    }

    public void switchs(View view){
        if(isVip){
            isVip =false;
        }else {
            isVip =true;
        }
        // Re-renders the fields and resets mLoginType for the new mode.
        viewShow();
    }
    public void recall(View view){

    }
    public void code(View view){
        // A positive time means a countdown is running, so repeated taps send no new request.
        if (time > 0) {
            Toast.makeText(this, "正在获取验证码，请稍等！", Toast.LENGTH_LONG).show();
        }else {
            mLoginName = account.getText().toString();
            if (TextUtils.isEmpty(mLoginName)) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
            }else if (mLoginName.length() < 11) {
                Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_LONG).show();
            } else if (!PhoneNumUtil.getInstance().isMobileNO(mLoginName)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            }else{
                // time is 0 here whenever the countdown has finished or a send failed, so each new
                // request starts at 90 seconds.
                if (time == 0) {
                    time = 90;
                }
                startCountDown();
                sendCode();
            }
        }
    }

    /**
     * Seconds left before a code can be requested again. code, the countdown runnable, mHandler
     * and sendCode's failure path all share it; only mHandler decrements it, and only when it is
     * positive, so it never drops below 0.
     */
    private int time;
    private void startCountDown() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // While time is positive the runnable re-posts itself one second later and asks
                // mHandler to show and decrement the count; once time is 0 it stops rescheduling.
                if (time > 0) {
                    //每隔1s循环执行run方法
                    mHandler.postDelayed(this, 1000);
                    mHandler.sendEmptyMessage(1);// 通知Handler数量减一
                }

            }
        };
        // The first run is posted at once, so the button shows 90 seconds right away.
        mHandler.post(runnable);
    }
    private void sendCode(){
        MineManager mineManager =new MineManager();
        // The code button is visible only in SMS mode, so mLoginType is 0 here and is sent as the
        // string "0".
        mineManager.sendCode("IAccount", "CreateCode", mLoginName, mLoginType+"",OkHttpConfig.BASE_URL,new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Gson gson =new Gson();
                try {
                    MessageResult loginResult=gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"),MessageResult.class);
                    loginResult.getResult_info();
                } catch (Exception e) {
                    // A bad response is routed to onFailed, so it resets the countdown just as a
                    // network failure does.
                    onFailed(e.toString());
                }
            }

            @Override
            public void onFailed(String error) {
                // Zeroing time stops the runnable at its next run, and the message makes mHandler
                // restore the button at once.
                time = 0;
                mHandler.sendEmptyMessage(1);
                Toast.makeText(LoginActivity.this, "验证码获取失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The message content is ignored. Each message shows the remaining time and decrements it, and
     * the button resets as soon as time reaches 0. At time 1, for example, "1s" is set and then
     * immediately replaced by the reset text in the same call, so the last visible count is 2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time > 0) {
                code.setBackgroundResource(R.drawable.back_code_click);
                code.setText(time + "s后可重发");
                code.setTextColor(Color.BLACK);
                time--;
            }
            if (time == 0) {
                code.setBackgroundResource(R.drawable.back_code);
                code.setText("获取验证码");
                code.setTextColor(Color.WHITE);
            }
        }
    };
    /**
     * Any message shows the generic login-error toast; it is sent only from submint's catch block.
     */
    private Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(LoginActivity.this, "登陆异常", Toast.LENGTH_SHORT).show();
        }
    };
}
