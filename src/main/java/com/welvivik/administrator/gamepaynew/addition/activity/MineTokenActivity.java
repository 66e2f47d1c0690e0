/*
 * Shows the user's growth-coin task progress, fetched once per screen creation, with a button for
 * each of three tasks. onCreate binds the views, then loadData posts IAccount/GetTaskInfo with the
 * application's common parameters. On success the reply is decrypted, parsed into a TokenEntry and
 * its first result kept in tokenEntry. upViewData then fills the progress texts, and
 * setButtonClick styles the sign-in, invitation and recharge buttons from the entry's flags. Two
 * button handlers open the sign-in or recharge screen.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.TokenEntry;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.mine.SignActivity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineTokenActivity extends BaseActivity {

    //成长币比例,本周已有活跃天数,本周剩余天数
    private TextView progress , day_num , finish , not ;
    //每天签到的次数，邀请好友的次数，充值人邀请好友到账的成长币
    private TextView day_one_token , invitation_token , recharge_token ;
    //签到按钮，充值按钮，邀请按钮
    private TextView recharge_button , invitation_button ;
    private TextView day_button ;
    /**
     * First element of result_info from the latest successful load; stays null until one succeeds,
     * and upViewData only runs when it is non-null.
     */
    private TokenEntry tokenEntry ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_token);
        // Views must be bound before loadData, because its callback writes into them.
        initView();
        loadData();
    }

    private void initView(){
        setShowTitle(false);
        progress = ((TextView) findViewById(R.id.progress));
        day_num = ((TextView) findViewById(R.id.day_num));
        finish = ((TextView) findViewById(R.id.finish));
        not = ((TextView) findViewById(R.id.not));

        day_one_token = ((TextView) findViewById(R.id.day_one_token));
        invitation_token = ((TextView) findViewById(R.id.invitation_token));
        recharge_token = ((TextView) findViewById(R.id.recharge_token));

        recharge_button = ((TextView) findViewById(R.id.recharge_button));
        invitation_button = ((TextView) findViewById(R.id.invitation_button));
        day_button = ((TextView) findViewById(R.id.day_button));
    }

    private void loadData(){
        Map<String , String> map = new HashMap<>();
        // The request carries only the application's common parameters.
        map.putAll(myApplication.getCommonality());
        // The loading dialog is closed in both onSucceed and onFailed.
        showDialog();
        NetworkRequest.postRequest("IAccount" , "GetTaskInfo" , OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try{
                    // The reply is decrypted first; decryption, JSON parsing and Gson mapping all
                    // fall into the catch below on failure.
                    JSONObject object = new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678"));
                    Gson gson = new Gson();
                    TokenEntry entry = gson.fromJson(object.toString(),TokenEntry.class);
                    // Only the first result is used; an empty list throws into the catch, which
                    // shows a toast and leaves tokenEntry as it was.
                    tokenEntry = entry.getResult_info().get(0);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(MineTokenActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed whether or not parsing worked, and before the views are
                // filled.
                dismiss();
                if (tokenEntry != null){
                    upViewData();
                }
            }
            @Override
            public void onFailed(String error) {
                dismiss();
            }
        },map);
    }

    private void upViewData(){
        // The button area becomes visible only once data has arrived.
        findViewById(R.id.button).setVisibility(View.VISIBLE);
        progress.setText(tokenEntry.getRatio());
        day_num.setText(tokenEntry.getTotalStar());
        finish.setText(tokenEntry.getYesTask());
        not.setText(tokenEntry.getNoTask());
        setButtonClick();
    }

    /**
     * A flag value of "0" marks a task as done: grey background, "已完成" and not clickable. Any
     * other value gives the active "去完成" style.
     */
    private void setButtonClick(){
        int bg = R.drawable.sing_in_bg;
        int color = getResources().getColor(R.color.white);
        boolean isClick = true ;
        String title = "去完成";
        // The sign-in block needs no else branch because the defaults above are already the active
        // style.
        if (tokenEntry.getIsSign().equals("0")){
            bg = R.drawable.button_bg_of ;
            color = getResources().getColor(R.color.font_color9);
            title = "已完成";
            isClick = false ;
        }
        day_button.setClickable(isClick);
        day_button.setBackgroundResource(bg);
        day_button.setTextColor(color);
        day_button.setText(title);

        // bg, color, title and isClick are reused from the previous button, so each later block
        // sets all four in both branches.
        if (tokenEntry.getIsArticle().equals("0")){
            bg = R.drawable.button_bg_of ;
            color = getResources().getColor(R.color.font_color9);
            title = "已完成";
            isClick = false ;
        }else{
            bg = R.drawable.sing_in_bg;
            color = getResources().getColor(R.color.white);
            title = "去完成";
            isClick = true ;
        }
        invitation_button.setClickable(isClick);
        invitation_button.setBackgroundResource(bg);
        invitation_button.setTextColor(color);
        invitation_button.setText(title);

        if (tokenEntry.getIsRecharge().equals("0")){
            bg = R.drawable.button_bg_of ;
            color = getResources().getColor(R.color.font_color9);
            title = "已完成";
            isClick = false ;
        }else{
            bg = R.drawable.sing_in_bg;
            color = getResources().getColor(R.color.white);
            title = "去完成";
            isClick = true ;
        }
        recharge_button.setClickable(isClick);
        recharge_button.setBackgroundResource(bg);
        recharge_button.setTextColor(color);
        recharge_button.setText(title);
    }

    /**
     * Public with a single View parameter, the signature Android requires for a layout onClick
     * handler. This screen is finished after opening sign-in, so Back skips it.
     */
    public void day_button(View view){
        Intent intent = new Intent(this,SignActivity.class);
        intent.putExtra("title","签到");
        startActivity(intent);
        finish();
    }

    public void invitation_button(View view){

    }

    public void recharge_button(View view){
        // This screen stays on the stack, and its current title is passed as "back" for the
        // recharge screen.
        Intent goview = new Intent(this, RechargeActivity.class);
        goview.putExtra("back", getTitleString());
        goview.putExtra("title", "账户充值");
        startActivity(goview);
    }
}
