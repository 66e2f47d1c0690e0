/*
 * Shows and changes three notification switches for the logged-in user: messages as a whole, sound
 * and vibration. On creation it asks the server for the stored state, and each tap sends a change
 * request. The local flag flips only after a success reply, then the switch images and the JPush
 * notification builder are refreshed. Every request decrypts the reply and checks result_code 100.
 * Any other code shows the server's error text and may send the user back to login. The sound and
 * vibration switches depend on the message switch, both for display and for taps.
 */
package com.welvivik.administrator.gamepaynew.mine.setting;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MessageReceiveState;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.SetMessageReceiveResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.json.JSONObject;

public class MessageSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgMsg;
    private ImageView mImgVoice;
    private ImageView mImgShake;

    /**
     * Local copies of the three server switches. They start on until initData's reply arrives, and
     * each changes only inside a success callback, so a failed request leaves it as it was.
     */
    private boolean isMsg = true;
    private boolean isVoice = true;
    private boolean isShake = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        initView();
        initData();
    }

    /**
     * Fetches the stored switch state with the user id, device id and login code, then sets the
     * three flags and redraws them. On a failure callback nothing changes, so the screen keeps the
     * default all-on images until a later success.
     */
    private void initData() {
        final MyApplication application = (MyApplication) getApplication();
        MineManager mineManager = new MineManager();
        mineManager.getIsOpenMsg("IAccount", "GetCloseState", OkHttpConfig.BASE_URL, application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("test","--------result---------->"+result);
                        Log.d("test","--------result1---------->"+ MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // The reply is decrypted again at each use; the same decrypted text
                            // feeds both this JSONObject and the Gson parse below.
                            JSONObject jsonObject  = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            if(jsonObject.getInt("result_code")==100){
                                Gson gson = new Gson();
                                MessageReceiveState messageReceiveState
                                        = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),MessageReceiveState.class);
                                // Only the first result_info entry is read, and a field counts as
                                // on only when it equals 1, so 0 or any other number leaves the
                                // flag false. An empty list would throw here and land in the catch
                                // below.
                                isMsg = messageReceiveState.getResult_info().get(0).getIsCloseMsg()==1;
                                isVoice = messageReceiveState.getResult_info().get(0).getIsCloseSound()==1;
                                isShake = messageReceiveState.getResult_info().get(0).getIsCloseShock()==1;
                                flushView();
                            }else {

                                Gson gson = new Gson();
                                ErrorResult errorResult= gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),ErrorResult.class);
                                if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) Toast.makeText(MessageSetActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                // When the server marks the error as skip, the application's
                                // exit() runs first, then LoginActivity is started with request
                                // code 1.
                                if(errorResult.getResult_info().get(0).isSkip()){
                                    Intent intent = new Intent(MessageSetActivity.this,LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent,1);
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

    /**
     * A sound or vibration image shows on only when its own flag and isMsg are both true. For
     * example, isMsg=false with isVoice=true draws voice as off but keeps isVoice true, so turning
     * messages back on shows voice on again without another request.
     */
    private void flushView() {
        if(isMsg){
            mImgMsg.setImageResource(R.mipmap.switch_on);
        }else {
            mImgMsg.setImageResource(R.mipmap.switch_off);
        }
        if(isVoice&&isMsg){
            mImgVoice.setImageResource(R.mipmap.switch_on);
        }else {
            mImgVoice.setImageResource(R.mipmap.switch_off);
        }
        if(isShake&&isMsg){
            mImgShake.setImageResource(R.mipmap.switch_on);
        }else {
            mImgShake.setImageResource(R.mipmap.switch_off);
        }
    }

    /**
     * Each switch image is its own click target, and clicks are dispatched by view id in onClick.
     */
    private void initView() {
        setShowTitle(false);
        mImgMsg = (ImageView)findViewById(R.id.img_msg);
        mImgMsg.setOnClickListener(this);
        mImgVoice = (ImageView)findViewById(R.id.img_voice);
        mImgVoice.setOnClickListener(this);
        mImgShake = (ImageView)findViewById(R.id.img_shake);
        mImgShake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new MineManager is created for every tap; nothing carries over between requests.
        final MineManager mineManager = new MineManager();
        final MyApplication application = (MyApplication) getApplication();
        switch (v.getId()){
            case R.id.img_msg:
                // The value is captured before the request, and the sent value comes from it. For
                // example, isMsg=true sends "0" with type "1"; after a result_code of 100, isMsg
                // becomes false. A second tap before the reply would send from the same old value.
                final boolean wasMsg = isMsg;
                mineManager.isOpenMsg("IAccount", "CloseMessage", OkHttpConfig.BASE_URL, wasMsg?"0":"1", "1", application.getUserID(),
                        PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                            @Override
                            public void onSucceed(String result) {
                                Log.d("test","result----------------->"+result);
                                Log.d("test","result1----------------->"+MyDecrypt.DecryptData(result, "12345678", "12345678"));

                                try {
                                    JSONObject jsonObject  = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                                    if(jsonObject.getInt("result_code")==100){
                                        Gson gson = new Gson();
                                        SetMessageReceiveResult setMessageReceiveResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678")
                                                ,SetMessageReceiveResult.class);

                                        if(wasMsg){
                                            isMsg = false;
                                        }else {
                                            isMsg = true;
                                        }
                                        // The JPush builder is refreshed from the new flags before
                                        // the images are redrawn; both read the fields already
                                        // updated above.
                                        flushJpush();
                                        flushView();
                                    }else {
                                        Gson gson = new Gson();
                                        ErrorResult errorResult= gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),ErrorResult.class);
                                        if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) Toast.makeText(MessageSetActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                        if(errorResult.getResult_info().get(0).isSkip()){
                                            Intent intent = new Intent(MessageSetActivity.this,LoginActivity.class);
                                            application.exit();
                                            startActivityForResult(intent,1);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("test","----e------>"+e);
                                }

                            }

                            @Override
                            public void onFailed(String error) {

                            }
                        });
                break;
            case R.id.img_voice:
                // Sound and vibration taps are ignored while messages are off, which matches
                // flushView drawing those two as off in that state.
                if(isMsg){
                    changeVoice(mineManager, application);
                }

                break;
            case R.id.img_shake:
                if(isMsg){
                    changeShake(mineManager, application);
                }

                break;
            case R.id.img_return:
                finish();
                break;
        }
    }

    /**
     * Same request as the message switch but with type "3". wasShake picks "0" when vibration is
     * on and "1" when it is off, and only a result_code of 100 flips isShake.
     */
    private void changeShake(MineManager mineManager, final MyApplication application) {
        final boolean wasShake = isShake;
        mineManager.isOpenMsg("IAccount", "CloseMessage", OkHttpConfig.BASE_URL, wasShake?"0":"1", "3", application.getUserID(),
                PhoneUtil.getInstance(MessageSetActivity.this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("test","result----------------->"+result);
                        Log.d("test","result1----------------->"+MyDecrypt.DecryptData(result, "12345678", "12345678"));

                        try {
                            JSONObject jsonObject  = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            if(jsonObject.getInt("result_code")==100){
                                Gson gson = new Gson();
                                SetMessageReceiveResult setMessageReceiveResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678")
                                        ,SetMessageReceiveResult.class);

                                // The flip is relative to the captured wasShake rather than the
                                // current field, so the result matches what was sent even if
                                // isShake changed meanwhile.
                                if(wasShake){
                                    isShake = false;
                                }else {
                                    isShake = true;
                                }
                                flushView();
                                flushJpush();
                            }else {
                                Gson gson = new Gson();
                                ErrorResult errorResult= gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),ErrorResult.class);
                                if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) Toast.makeText(MessageSetActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                if(errorResult.getResult_info().get(0).isSkip()){
                                    Intent intent = new Intent(MessageSetActivity.this,LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent,1);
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

    /**
     * Same request as the vibration switch but with type "2" for sound; a success flips isVoice
     * from the captured wasVoice and refreshes the images and the JPush builder.
     */
    private void changeVoice(MineManager mineManager, final MyApplication application) {
        final boolean wasVoice = isVoice;
        mineManager.isOpenMsg("IAccount", "CloseMessage", OkHttpConfig.BASE_URL, wasVoice?"0":"1", "2", application.getUserID(),
                PhoneUtil.getInstance(MessageSetActivity.this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("test","result----------------->"+result);
                        Log.d("test","result1----------------->"+MyDecrypt.DecryptData(result, "12345678", "12345678"));

                        try {
                            JSONObject jsonObject  = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            if(jsonObject.getInt("result_code")==100){
                                Gson gson = new Gson();
                                SetMessageReceiveResult setMessageReceiveResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678")
                                        ,SetMessageReceiveResult.class);

                                if(wasVoice){
                                    isVoice = false;
                                }else {
                                    isVoice = true;
                                }
                                flushView();
                                flushJpush();
                            }else {
                                Gson gson = new Gson();
                                ErrorResult errorResult= gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),ErrorResult.class);
                                if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) Toast.makeText(MessageSetActivity.this,errorResult.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                // A skip error ends the session through application.exit() and
                                // opens LoginActivity with request code 1, as in the other
                                // callbacks.
                                if(errorResult.getResult_info().get(0).isSkip()){
                                    Intent intent = new Intent(MessageSetActivity.this,LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent,1);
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

    // Applies the current sound/vibration switches to JPush notifications.
    private void flushJpush(){
        // A new builder is made on each call. Auto-cancel is set so that a tapped notification is
        // dismissed.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Sound and vibration are combined only when all three flags are on. With messages off,
        // defaults are set to 0, which gives no sound or vibration.
        if(isMsg&&isVoice&&isShake){
            builder.notificationDefaults = Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
        }else if(isMsg){
            // With messages on and exactly one of sound or vibration on, only one of these two
            // branches runs, because the all-on case was taken above. With both off, neither
            // branch assigns notificationDefaults.
            if(isVoice){
                builder.notificationDefaults = Notification.DEFAULT_SOUND;
            }
            if(isShake){
                builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
            }
        }else {
            builder.notificationDefaults = 0;
        }
        // The builder is registered under builder id 1, so notifications that use that id pick up
        // these flags.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
