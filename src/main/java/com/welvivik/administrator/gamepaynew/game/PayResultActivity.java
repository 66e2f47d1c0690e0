/*
 * Shows the receipt for a finished payment, built from an `Info` parcel passed as the "entry"
 * extra. `onCreate` reads that extra before `initData` and `initView`, because both dereference
 * it. `initData` copies the order number, order ID and price and asks the server for the user's
 * password state. If the reply says the user has recharged (`IsInjection` 1) but has no pay
 * password (`IsPwd` 0), a dialog that cannot be cancelled sends the user to set one. The two
 * buttons either open the order detail or go back.
 */
package com.welvivik.administrator.gamepaynew.game;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Info;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.manager.other.PassWordStateResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.OrderDetailActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.PwdEditByOldPwdActivity;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class PayResultActivity extends BaseActivity implements View.OnClickListener{
    private String order;
    private String money;
    private TextView mTxtOrder;
    private TextView mTxtMoney;
    private TextView mTxtOrderLook;
    private boolean isInjection;
    private boolean isSetPayPwd;
    private Notice mNotice;
    private LinearLayout mLytPay;
    private TextView mTxtInjection;
    private String orderID;
    private Info info;

    private DecimalFormat mThreeDecimalFormat = new DecimalFormat("0.00");
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setShowTitle(false);
        isInjection=false;
        isSetPayPwd=true;
        // If the extra is missing, `info` is null and the later calls in `initData` and `initView`
        // fail.
        info = getIntent().getParcelableExtra("entry");
        initData();
        initView();
    }
    private void initData() {
        order=info.getOrderNo();
        // `orderID`, not the order number, is what the order detail screen later receives as
        // "OrderNo".
        orderID = info.getID();
        money=info.getRealPrice();
        Log.d("test","----------money------------>"+money);
        initDialog();
    }

    private void initDialog() {
        MyApplication application = (MyApplication) getApplication();
        OtherManager manager = new OtherManager();
        // Sends user ID, device ID and login code; the reply is decrypted before checking
        // `result_code`.
        manager.getUserIsSetPw("IAccount", "GetPassState", OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("other", "result---GetPassState----->" + result);
                Log.d("other", "result1----GetPassState---->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    if (json.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        PassWordStateResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), PassWordStateResult.class);
                        // Only the first result entry is read, and both conditions must hold, so a
                        // user who already has a password sees no prompt.
                        if (result1.getResult_info().get(0).getIsInjection() == 1&&result1.getResult_info().get(0).getIsPwd()==0) {
                            showSetPwdDialog(result1);
                        }
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(PayResultActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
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

    private void showSetPwdDialog(final PassWordStateResult result1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置密码");
        // With cancelling disabled and a single button, leaving the dialog requires going to
        // password setup.
        builder.setCancelable(false);
        builder.setMessage("您已经进行充值，请进行支付密码的设置");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                intent = new Intent(PayResultActivity.this, PwdEditByOldPwdActivity.class);
                // Type 0, the Q&A state from the server and "qiangzhi" true are the extras the
                // password screen receives here.
                intent.putExtra("type", 0);
                intent.putExtra("isSetQa",result1.getResult_info().get(0).getIsQA());
                intent.putExtra("qiangzhi", true);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    private void initView() {
        mTxtOrder=(TextView)findViewById(R.id.txt_order);
        mTxtOrder.setText(info.getOrderNo());
        mTxtMoney=(TextView)findViewById(R.id.txt_money);
        mTxtMoney.setText("￥"+info.getRealPrice());
        mTxtOrderLook=(TextView)findViewById(R.id.txt_order_look);
        mTxtOrderLook.setOnClickListener(this);
        mLytPay=(LinearLayout)findViewById(R.id.lyt_pay);
        mTxtInjection=(TextView)findViewById(R.id.txt_return_mine);
        mTxtInjection.setOnClickListener(this);


        ((TextView)findViewById(R.id.name)).setText(info.getGameName());
        String areas = info.getAreas();
        // A null or empty area hides the whole area row rather than showing a blank value.
        if(areas==null||"".equals(areas)){
            findViewById(R.id.layout_accer).setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.accer)).setText(areas);
        }

        String type = info.getGameTypeId();
        String title;
        // Game type "0" labels the account as a game account; any other value, including null,
        // labels it as a service account.
        if("0".equals(type)){
            title = "游戏账号";
        }else{
            title = "服务账号";
        }

        ((TextView)findViewById(R.id.typeAccount)).setText(title);
        ((TextView)findViewById(R.id.account)).setText(info.getPayOrderGameAccount());
        ((TextView)findViewById(R.id.type)).setText(info.getGameType());
        ((TextView)findViewById(R.id.handle)).setText(info.getOriginalPrice());
        final TextView disTv = (TextView)findViewById(R.id.discount);
        try {
            // The discount string is scaled by 10 for display: "0.85" gives 8.5. A value of 10 or
            // 0 hides the label, but its text is still set.
            float dis = Float.parseFloat(info.getDiscount()) * 10;
            if(dis==10||dis==0){
              disTv.setVisibility(View.GONE);
            }
            disTv.setText("（优惠" + dis + "折）");
        } catch (Exception e) {
            e.printStackTrace();
            disTv.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.tips)).setText(info.getTip());
    }

    @Override
    public void onClick(View v) {
        MyApplication application= (MyApplication) getApplication();
        switch (v.getId()) {
            case R.id.txt_order_look:
                Intent intent= new Intent(PayResultActivity.this,OrderDetailActivity.class);
                intent.putExtra("OrderNo",orderID);
                intent.putExtra("title","查看订单");
                startActivity(intent);
                // `back(null)` runs right after starting the order detail screen, so this receipt
                // is left behind it.
                back(null);
                break;
            case R.id.txt_return_mine:
                back(null);
                finish();
                break;

        }

    }

    @Override
    public void save(View v) {
        // The title bar's save action behaves as back on this screen.
        back(v);
    }
    public void shar(View view){

    }

}
