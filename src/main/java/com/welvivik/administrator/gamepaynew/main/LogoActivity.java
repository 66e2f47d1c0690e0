/*
 * Splash screen that sends first-run users to GuideActivity and otherwise moves on to MainActivity
 * once the home-page request finishes. onCreate records the start time, fetches home data through
 * FirstManager, configures the JPush notification builder and starts BaiDuService. The home
 * data is stored via myApplication.addHomeData for MainActivity to read. Either outcome of the
 * home request calls startMain, which posts this Runnable to the handler; run sends message 1000,
 * and the handler opens MainActivity. For a logged-in user the notification sound and vibration
 * come from a server call whose decrypted reply fills isVoice and isShake before flushJPush
 * rebuilds builder 1.
 */
package com.welvivik.administrator.gamepaynew.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.baidumap.BaiDuService;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MessageReceiveState;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.SPUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

/**
 * 启动页（第一页）
 */
public class LogoActivity extends BaseActivity implements Runnable {

    /**
     * Wall-clock time in milliseconds taken in onCreate; startMain subtracts it from the current
     * time to get the delay before leaving.
     */
    private long time;
    /**
     * Read from SPUtil in onCreate; when true GuideActivity has already been opened, so the
     * network callbacks skip startMain.
     */
    private boolean isFirst = false;

    /**
     * Main-thread handler; only what == 1000, sent by run, does anything: it opens MainActivity
     * and calls back(null).
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    toActivity(MainActivity.class);
                    back(null);
                    break;
                default:

                    break;
            }
        }
    };
    /**
     * True when the server reports IsCloseSound equal to 1; flushJPush reads it to choose
     * DEFAULT_SOUND.
     */
    private boolean isVoice;
    /**
     * True when the server reports IsCloseShock equal to 1; flushJPush reads it to choose
     * DEFAULT_VIBRATE.
     */
    private boolean isShake;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = SPUtil.getInstance(this).getIsFirst();
         // onCreate does not return here, so the layout is still set and the network calls still
         // start; isFirst is what keeps them from also opening MainActivity.
         if (isFirst) {
             toActivity(GuideActivity.class);
             back(null);
        }
        setContentView(R.layout.activity_logo);
        ((TextView) findViewById(R.id.version)).setText("版本：" + ((MyApplication) getApplication()).getVersionName());
        // Taken before initData so the elapsed time covers the home request.
        time = System.currentTimeMillis();
        initData();
        initJpush();
        startService(new Intent(this,BaiDuService.class));
    }

    private void initJpush() {
        // Without a user ID there are no server settings to ask for, so builder 1 gets both sound
        // and vibration; with one, builder 1 is only set if the server call below succeeds with
        // result_code 100.
        if (TextUtils.isEmpty(myApplication.getUserID())) {
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
            JPushInterface.setPushNotificationBuilder(1, builder);
        } else {
            MineManager mineManager = new MineManager();
            mineManager.getIsOpenMsg("IAccount", "GetCloseState", OkHttpConfig.BASE_URL,
                    myApplication.getUserID(), myApplication.getDeviceID(), myApplication.getLoginCode(), new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {

                             Log.d("test", "--------result---------->" + result);



                             Log.d("test", "--------result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                             try {
                                 // The reply is decrypted with MyDecrypt.DecryptData and parsed as
                                 // JSON just to read result_code; only 100 leads to the full Gson
                                 // parse.
                                 JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                 if (jsonObject.getInt("result_code") == 100) {
                                     Gson gson = new Gson();
                                     MessageReceiveState detailResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), MessageReceiveState.class);
                                     // Only the first result_info entry is read; an empty list
                                     // throws, the catch below logs it, and builder 1 is left as
                                     // it was.
                                     isVoice = detailResult.getResult_info().get(0).getIsCloseSound() == 1;
                                     isShake = detailResult.getResult_info().get(0).getIsCloseShock() == 1;
                                    flushJPush();
                                 } else {
                                     Gson gson = new Gson();
                                     ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                             ErrorResult.class);
                                 }

                        }catch(Exception e){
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
     * Rebuilds notification builder 1 from isVoice and isShake, always with auto-cancel. Both true
     * gives sound plus vibration, only isVoice gives sound, only isShake gives vibration, and both
     * false leaves notificationDefaults unassigned.
     */
    private void flushJPush() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        if(isVoice){
            if(isShake){
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
            }else{
                builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为只响铃
            }
        }else{
            if(isShake){
                builder.notificationDefaults = Notification.DEFAULT_VIBRATE;  //设置为只震动
            }
        }
        JPushInterface.setPushNotificationBuilder(1, builder);

    }

    //极光统计
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause for JPush statistics.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Loads the home-page data before the splash ends; the result goes into the application
     * object, where MainActivity's initData picks it up with getHomeData.
     */
    private void initData() {
        FirstManager firstManager = new FirstManager();
        firstManager.getFirstInfo("IGame", "GetGameHome",
                OkHttpConfig.BASE_URL, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (jsonObject.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                FirstResult detailResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), FirstResult.class);
                                // Only a result_code of 100 stores data; any other code or a parse
                                // error leaves the application's home data untouched, but the flow
                                // still continues.
                                myApplication.addHomeData(detailResult.getResult_info());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached on every reply, good or bad, so a failed parse never leaves the
                        // user on the splash.
                        if (!isFirst) {
                            startMain();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // A network failure also moves on, so MainActivity can start without fresh
                        // home data.
                        if (!isFirst) {
                            startMain();
                        }
                    }
                });
    }

    private void startMain() {
        // The delay is what remains of 2000 ms, never below 0: a reply after 500 ms posts with a
        // 1500 ms delay, and a reply after 2500 ms posts immediately.
        long showTime = 2000 - (System.currentTimeMillis() - time);
        if (showTime <= 0) {
            showTime = 0;
        }
        handler.postDelayed(this, showTime);
    }

    @Override
    public void run() {
        // Runs on the handler's thread after the delay; the handler then opens MainActivity.
        handler.sendEmptyMessage(1000);
    }

}
