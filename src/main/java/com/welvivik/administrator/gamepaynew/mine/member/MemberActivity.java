/*
 * Shows the member level screen: avatar, nickname, liveliness points, level name, and a progress
 * bar toward the next level, filled from the IAccount GetMemberLeveInfo call. onCreate sets the
 * layout, starts the request and binds the views. It then registers a receiver for the
 * "update.finish" broadcast, which reloads the avatar from the local user table. The request
 * callback parses the decrypted response into mMemberLevelResult and calls flushView to fill the
 * text and progress views. The option rows and the help icon open detail screens, each passed the
 * current title as its back label.
 */
package com.welvivik.administrator.gamepaynew.mine.member;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MemberInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MemberLevelResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.BitmapUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;

import org.json.JSONObject;

public class MemberActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLytPrice;
    private LinearLayout mLytBirthday;
    private LinearLayout mLytPresent;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private MyReceiver mMyReceiver;

    /**
     * Last parsed level response. Only the first entry of its result_info list is read.
     */
    private MemberLevelResult mMemberLevelResult;
    private ImageView mImgIcon;
    private TextView mTxtNickName;
    private TextView mTxtLiveLinesMine;
    private TextView mTxtLevelMine;
    private TextView mTxtLiveLinesCurrent;
    private TextView mTxtLiveLinesTotal;
    private ProgressBar mProgressBar;
    private TextView mTxtBottom;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // initData runs before initView. flushView writes to view fields that initView assigns, so
        // it relies on the response arriving after onCreate has returned.
        initData();
        initView();
        mMyReceiver = new MyReceiver();
        // Any "update.finish" broadcast makes the receiver reload the avatar from the database.
        registerReceiver(mMyReceiver, new IntentFilter("update.finish"));

    }

    private void initData() {
        final MyApplication application = (MyApplication) getApplication();
        MineManager manager = new MineManager();
        manager.getMemberInfo("IAccount", "GetMemberLeveInfo", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("mine", "result------------>" + result);
                Log.d("mine", "result1------------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    // Only result_code 100 is parsed as level data. Any other code is read as an
                    // ErrorResult for its message and skip flag.
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        mMemberLevelResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), MemberLevelResult.class);
                        flushView();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(MemberActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        // When skip is set, the application state is cleared before LoginActivity
                        // starts with request code 1.
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(MemberActivity.this, LoginActivity.class);
                            application.exit();
                            startActivityForResult(intent, 1);
                        }
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown inside flushView, such as an empty
                    // result_info list, and shows a "data failed to load" toast.
                    e.printStackTrace();
                    Toast.makeText(MemberActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void flushView() {
        int total = mMemberLevelResult.getResult_info().get(0).getTotalLiveLiness();
        int current = mMemberLevelResult.getResult_info().get(0).getLiveLinessCount();
        int next = mMemberLevelResult.getResult_info().get(0).getNextLiveLinessCount();
        // The bundled icon is used only when the server sends no icon. A non-empty icon leaves the
        // image that initView chose.
        if (TextUtils.isEmpty(mMemberLevelResult.getResult_info().get(0).getIcon())) {
            mImgIcon.setImageResource(R.mipmap.icon);
        }
        mTxtNickName.setText(mMemberLevelResult.getResult_info().get(0).getNickName());
        mTxtLiveLinesMine.setText(total + "");
        mTxtLevelMine.setText(mMemberLevelResult.getResult_info().get(0).getName());

        mTxtLiveLinesCurrent.setText(total + "");
        mTxtLiveLinesTotal.setText("/" + next);

        // Example: with total 320 and next 500, the bar is 320 of 500 and the bottom text says 180
        // more points are needed to reach the next level's name. If total exceeds next, that
        // difference is negative.
        mProgressBar.setMax(next);
        mProgressBar.setProgress(total);

        mTxtBottom.setText("距升级" + mMemberLevelResult.getResult_info().get(0).getNextName() + "会员还需" + (next - total) + "积分");
    }

    private void initView() {
        setShowTitle(true);
        mLytPrice = (LinearLayout) findViewById(R.id.lyt_price);
        mLytPrice.setOnClickListener(this);
        mLytBirthday = (LinearLayout) findViewById(R.id.lyt_birthday);
        mLytBirthday.setOnClickListener(this);
        mLytPresent = (LinearLayout) findViewById(R.id.lyt_present);
        mLytPresent.setOnClickListener(this);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        // A rounded default head image is shown first. It is replaced only if the user table has a
        // row whose picture path decodes to a bitmap.
        Bitmap roundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.head_icon);
        mImgIcon.setImageBitmap(BitmapUtil.getInstance().toRoundBitmap(roundBitmap));
        ArrayList<MemberInfo> infos = DBUtil.getInstance(this).queryUserInfo();
        if (infos != null && infos.size() > 0) {
            MemberInfo info = infos.get(0);
            if (!TextUtils.isEmpty(info.getPic())) {
                Bitmap head = BitmapFactory.decodeFile(info.getPic());
                if (head != null) {
                    Bitmap bitmap = BitmapUtil.getInstance().toRoundBitmap(head);
                    mImgIcon.setImageBitmap(bitmap);
                }
            }

        }

        mTxtNickName = (TextView) findViewById(R.id.txt_nickname);
        mTxtLiveLinesMine = (TextView) findViewById(R.id.txt_mine_liveliness);
        mTxtLevelMine = (TextView) findViewById(R.id.txt_mine_level);
        mTxtLiveLinesCurrent = (TextView) findViewById(R.id.txt_live_current);
        mTxtLiveLinesTotal = (TextView) findViewById(R.id.txt_live_total);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar2);
        mTxtBottom = (TextView) findViewById(R.id.txt_bottom);

    }

    @Override
    public void onClick(View v) {
        // Each option row passes the current title as "back" plus a title string to its screen.
        // img_return and img_help are also handled here, but only if their clicks are routed to
        // this listener.
        switch (v.getId()) {
            case R.id.lyt_price:
                Intent intent = new Intent(this, PriceActivity.class);
                intent.putExtra("back", getTitleString());
                intent.putExtra("title", getString(R.string.sale_price));
                startActivity(intent);
                break;
            case R.id.lyt_birthday:
                Intent intent1 = new Intent(this, BirthdayActivity.class);
                intent1.putExtra("back", getTitleString());
                intent1.putExtra("title", getString(R.string.birthday_sale));
                startActivity(intent1);
                break;
            case R.id.lyt_present:
                Intent intent2 = new Intent(this, PresentActivity.class);
                intent2.putExtra("back", getTitleString());
                intent2.putExtra("title", getString(R.string.birthday_sale));
                startActivity(intent2);
                break;
            case R.id.img_return:
                finish();
                break;
            case R.id.img_help:
                Intent intent3 = new Intent(this, MemberHelpActivity.class);
                intent3.putExtra("back", getTitleString());
                intent3.putExtra("title", getString(R.string.vip_help));
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void setting(View v) {
        // Opens the help page under OkHttpConfig.SERVER in a web view with the help title.
        startWebView(OkHttpConfig.SERVER + "/apppage/help/help.html", getString(R.string.vip_help));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(mMyReceiver);
    }
    /**
     * Reacts only by reloading the avatar. The broadcast's intent contents are not read.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateIcon();
        }
    }

    private void updateIcon() {
        // Same lookup as initView: take the first user row, decode its picture path and round it.
        // If any step yields nothing, the current image stays as it is.
        ArrayList<MemberInfo> infos = DBUtil.getInstance(this).queryUserInfo();
        MemberInfo info = null;
        if (infos != null && infos.size() > 0) {
            info = infos.get(0);
        }
        if (info != null && !TextUtils.isEmpty(info.getPic())) {
            Bitmap bitmap = BitmapFactory.decodeFile(info.getPic());
            if (bitmap != null) {
                bitmap = BitmapUtil.getInstance().toRoundBitmap(bitmap);
                mImgIcon.setImageBitmap(bitmap);
            }
        }
    }
}
