/*
 * Shows the recharge screen: it loads the user's allowed recharge range and the list of payment
 * platforms from the server, lets the user pick or type an amount, and starts a payment for the
 * row that onClick handles. Every server reply is decrypted with MyDecrypt.DecryptData, parsed as
 * JSON, and treated as success only when result_code is 100; otherwise the first error text is
 * toasted. flushView stores the amount bounds that the MoneyView listener uses for clamping, and
 * getOtherID looks up a platform ID in the list stored for flushPayMethodView. toPayJianSheYinHang
 * keeps the order reply in mCommitResult, which onActivityResult reads when the payment screen
 * returns.
 */
package com.welvivik.administrator.gamepaynew.mine;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.AddType;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FunctionManager;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge.ReChargeInfoResult;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.PayMethodResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.MoneyView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsatix.ezfmp.EzfMpAssist;

import java.util.ArrayList;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgYinLian;
    private ImageView mImgWeiXin;
    private ImageView mImgZhiFuBao;
    private ImageView mImgJiuBaiKa;

    private LinearLayout mLytWeiXin;
    private LinearLayout mLytZhiFuBao;
    private LinearLayout mLytYinLian;
    private LinearLayout mLytJiuBaiKa;
    private TextView mTxtBalance;

    private TextView mTxtTiTleWeiXin;
    private TextView mTxtTiTleZhiFuBao;
    private TextView mTxtTiTleYinLian;
    private TextView mTxtTiTleJiuBaiKa;

    private TextView mTxtContentWeiXin;
    private TextView mTxtContentZhiFuBao;
    private TextView mTxtContentYinLian;
    private TextView mTxtContentJiuBaiKa;

    /**
     * Amount picker; its listener writes the chosen value into money and clamps it to the range in
     * minMoney and maxMoney.
     */
    private MoneyView mMoneyView;
    /**
     * Amount sent with the order and shown on the result screen; it stays 100 until the picker
     * reports a value.
     */
    private int money = 100;
    /**
     * Both bounds stay 0 until flushView copies them from the recharge-info reply, so before that
     * reply any positive amount is above maxMoney.
     */
    private int minMoney;
    private int maxMoney;
    /**
     * Latest GetRechargeInfo reply; it stays null while no success reply has arrived, which
     * flushView checks.
     */
    private ReChargeInfoResult mReChargeInfoResult;
    /**
     * Platforms from GetPayPlatform, used by flushPayMethodView and getOtherID; it stays null
     * until that reply arrives.
     */
    private ArrayList<PayMethod> mPayMethods;
    /**
     * Platform-side order number from the last successful order reply; startPay runs only when it
     * is non-empty.
     */
    private String tn = "";
    /**
     * Reply of the last successful order request; onActivityResult reads its first entry's order
     * number for the result screen.
     */
    private CommitResult mCommitResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        myApplication.addActivity(this, AddType.INJECTION);
        // initData only sends requests; the row and text views that its callbacks fill are looked
        // up in initView, which runs right after it in this method.
        initData();
        initView();
    }

    /**
     * Asks for the recharge info again each time the screen comes to the front. On first launch
     * this and the call in initData both send GetRechargeInfo, and each success reply overwrites
     * mReChargeInfoResult and reruns flushView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final MyApplication application = (MyApplication) getApplication();
        FunctionManager functionManager = new FunctionManager();
        functionManager.getInjectionInfo("IAccount",
                "GetRechargeInfo",
                OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(),
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("function", "result-------------->" + result);
                        // The reply is decrypted again for each use below; the same call is
                        // repeated rather than stored in a variable.
                        Log.d("function", "result1-------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject obj = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int resultCode = obj.getInt("result_code");
                            // Only code 100 counts as success; any other code is parsed as an
                            // ErrorResult, whose first entry carries the message.
                            if (100 == resultCode) {
                                Gson gson = new Gson();
                                ReChargeInfoResult reChargeInfoResult =
                                        gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ReChargeInfoResult.class);
                                mReChargeInfoResult = reChargeInfoResult;
                                flushView();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(RechargeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored here, leaving minMoney and maxMoney unchanged.
                    @Override
                    public void onFailed(String error) {
                    }
                });

    }

    /**
     * Starts the two loads the screen needs: the recharge range, handled just like onResume, and
     * the list of payment platforms.
     */
    private void initData() {
        MyApplication application = (MyApplication) getApplication();
        FunctionManager functionManager = new FunctionManager();
        functionManager.getInjectionInfo("IAccount",
                "GetRechargeInfo",
                OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(),
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("function", "result-------------->" + result);
                        Log.d("function", "result1-------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject obj = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            int resultCode = obj.getInt("result_code");
                            if (100 == resultCode) {
                                Gson gson = new Gson();
                                ReChargeInfoResult reChargeInfoResult =
                                        gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ReChargeInfoResult.class);
                                mReChargeInfoResult = reChargeInfoResult;
                                flushView();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(RechargeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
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

        // This request sends no user ID, device ID or login code.
        MineManager mineManager = new MineManager();
        mineManager.getPayMethod("IOther",
                "GetPayPlatform",
                OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("test", "result-------------->" + result);
                        Log.d("test", "result1-------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject obj = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            int resultCode = obj.getInt("result_code");
                            if (100 == resultCode) {
                                Gson gson = new Gson();
                                PayMethodResult payMethodResult =
                                        gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), PayMethodResult.class);
                                // The list is stored before flushPayMethodView so that getOtherID
                                // can later map a platform name to its PPID.
                                mPayMethods = payMethodResult.getResult_info();
                                flushPayMethodView();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(RechargeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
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
     * Shows or hides the payment rows by matching each platform's rate name against three fixed
     * names; entries with any other name are skipped. If a name appears twice, the later entry
     * decides the row's state. It uses the views set in initView, so it must run after initView.
     */
    private void flushPayMethodView() {

        for (PayMethod payMethod : mPayMethods) {
            if ("支付宝".equals(payMethod.getRateName())) {
                // An isAvilable value of 0 shows the row; any other value hides it.
                if (payMethod.getIsAvilable() == 0) {
                    mLytZhiFuBao.setVisibility(View.VISIBLE);
                    // The row keeps its layout icon when the server gives no image path.
                    if (!TextUtils.isEmpty(payMethod.getImgPath()))
                        ImageLoader.getInstance().displayImage(payMethod.getImgPath(), mImgZhiFuBao);
                    mTxtTiTleZhiFuBao.setText(payMethod.getRateName());
                    mTxtContentZhiFuBao.setText(payMethod.getDescription());
                } else {
                    mLytZhiFuBao.setVisibility(View.GONE);
                }
            } else if ("银联".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytYinLian.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMethod.getImgPath()))
                        ImageLoader.getInstance().displayImage(payMethod.getImgPath(), mImgYinLian);
                    mTxtTiTleYinLian.setText(payMethod.getRateName());
                    mTxtContentYinLian.setText(payMethod.getDescription());
                } else {
                    mLytYinLian.setVisibility(View.GONE);
                }
            } else if ("微信".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytWeiXin.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMethod.getImgPath()))
                        ImageLoader.getInstance().displayImage(payMethod.getImgPath(), mImgWeiXin);
                    mTxtTiTleWeiXin.setText(payMethod.getRateName());
                    mTxtContentWeiXin.setText(payMethod.getDescription());
                } else {
                    mLytWeiXin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies the user's amount bounds from the stored recharge info; it does nothing while no
     * success reply has been stored.
     */
    private void flushView() {
        if (mReChargeInfoResult == null) {
            return;
        }
        // Only the first result_info entry and its first user are read; an empty list throws,
        // which the calling callback catches and prints.
        User user = mReChargeInfoResult.getResult_info().get(0).getUser().get(0);
        maxMoney = user.getMaxMoney();
        minMoney = user.getMinMoney();
    }



    /**
     * Looks up the rows and text views and registers this activity as click listener on the four
     * payment rows. It also attaches the amount listener that clamps each reported value.
     */
    private void initView() {
        setShowTitle(false);
        mLytZhiFuBao = (LinearLayout) findViewById(R.id.lyt_zhifubao);
        mLytZhiFuBao.setOnClickListener(this);
        mLytYinLian = (LinearLayout) findViewById(R.id.lyt_yinlian);
        mLytYinLian.setOnClickListener(this);
        mLytWeiXin = (LinearLayout) findViewById(R.id.lyt_weixin);
        mLytWeiXin.setOnClickListener(this);
        mLytJiuBaiKa = (LinearLayout) findViewById(R.id.lyt_jiubaika);
        mLytJiuBaiKa.setOnClickListener(this);

        mImgZhiFuBao = (ImageView) findViewById(R.id.img_zhifubao);
        mImgYinLian = (ImageView) findViewById(R.id.img_yinlian);
        mImgWeiXin = (ImageView) findViewById(R.id.img_weixin);
        mImgJiuBaiKa = (ImageView) findViewById(R.id.img_jiubaika);
        mTxtTiTleZhiFuBao = (TextView) findViewById(R.id.txt_zhifubao_title);
        mTxtTiTleWeiXin = (TextView) findViewById(R.id.txt_weixin_title);
        mTxtTiTleYinLian = (TextView) findViewById(R.id.txt_yinlian_title);
        mTxtTiTleJiuBaiKa = (TextView) findViewById(R.id.txt_jiubaika_title);
        mTxtContentZhiFuBao = (TextView) findViewById(R.id.txt_zhifubao_content);
        mTxtContentWeiXin = (TextView) findViewById(R.id.txt_weixin_content);
        mTxtContentYinLian = (TextView) findViewById(R.id.txt_yinlian_content);
        mTxtContentJiuBaiKa = (TextView) findViewById(R.id.txt_jiubaika_content);
        mTxtBalance = (TextView) findViewById(R.id.txt_balance);

        mMoneyView = (MoneyView) findViewById(R.id.mv_money);
        mMoneyView.setOnMoneyChangeListener(new MoneyView.OnMoneyChangeListener() {
            @Override
            public void onMoneyChange(float money) {
                // The picker reports -1 when there is no input, and money then keeps its last
                // value.
                if (money == -1) {
                    Log.d("test", "--------无输入-------->");
                } else {
                    Log.d("test", "选择或者输入的面额---------------->" + money);
                    // The value is cut to an int and stored before the range checks. With maxMoney
                    // 500, an input of 600 stores 600, then writes "500" back into the edit field
                    // and shows a toast. With minMoney 10, an input of 5 writes "10" back the same
                    // way.
                    RechargeActivity.this.money = (int) money;
                    if (RechargeActivity.this.money > maxMoney) {
                        mMoneyView.setEditMoney("" + maxMoney);
                        Toast.makeText(RechargeActivity.this, "最多输入" + maxMoney + "元钱", Toast.LENGTH_SHORT).show();
                    } else if (RechargeActivity.this.money < minMoney) {
                        mMoneyView.setEditMoney("" + minMoney);
                        Toast.makeText(RechargeActivity.this, "最少输入" + minMoney + "元钱", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Clicks on the other registered rows match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.lyt_yinlian:
                toPayJianSheYinHang();
                break;
        }
    }

    /**
     * Creates an order for the row that onClick handles and, if the reply carries a platform order
     * number, passes it to EzfMpAssist.startPay. The progress dialog is shown first and handed to
     * startPay on that path. Every other outcome (error reply, empty number, parse error, network
     * failure) closes the dialog here.
     */
    private void toPayJianSheYinHang() {
        showDialog();
        final MyApplication application = (MyApplication) getApplication();
        MineManager mineManager = new MineManager();
        // The platform ID comes from getOtherID using the stored platform list. If that list has
        // not arrived yet, a placeholder text is sent in its place.
        mineManager.getOtherOrderNo("IAccount",
                "GenerateInjectionOrder",
                OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(RechargeActivity.this).getDeviceID(),
                application.getLoginCode(),
                getOtherID("银联"),
                money,
                getStar("" + money),
                "",
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("test", "--------result------>" + result);
                        Log.d("test", "-------result1------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject obj = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int resultCode = obj.getInt("result_code");
                            if (100 == resultCode) {
                                Gson gson = new Gson();
                                mCommitResult =
                                        gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), CommitResult.class);
                                // Only the first result_info entry is read.
                                tn = mCommitResult.getResult_info().get(0).getOrderOtherNo();
                                if (!TextUtils.isEmpty(tn)) {
                                    EzfMpAssist.startPay(RechargeActivity.this, tn, "00", dialog);
                                } else {
                                    Toast.makeText(RechargeActivity.this, "订单号为空", Toast.LENGTH_SHORT).show();
                                    dismiss();
                                }
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(RechargeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                                }
                                // When the error reply asks to skip, the app's open activities are
                                // closed through application.exit and the login screen is started
                                // with request code 1.
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(RechargeActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);

                                }
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        dismiss();
                    }
                });
    }

    /**
     * Returns "0" for every argument, so each order request sends "0" in this position.
     */
    private String getStar(String money) {
        if (mReChargeInfoResult == null) {
        }
        return "0";
    }

    /**
     * Returns the PPID of the first platform whose rate name equals name, as a string. It returns
     * one fixed placeholder when the list is null or empty and another when no name matches.
     */
    public String getOtherID(String name) {
        if (mPayMethods != null && mPayMethods.size() != 0) {
            for (PayMethod payMethod : mPayMethods) {
                if (name.equals(payMethod.getRateName())) {
                    return "" + payMethod.getPPID();
                }
            }
        } else {
            return "无";
        }

        return "未知";
    }

    /**
     * Handles every returned result by its "pay_result" extra, whatever the request code; a null
     * intent is ignored. "success" opens the result screen, while "fail" and "cancel" show the
     * same toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String extraStr = data.getExtras().getString("pay_result");
//			提示语
            String resultStr = "";
            // Matching ignores case; any other value does nothing.
            if (extraStr.equalsIgnoreCase("success")) {

                // The order number comes from mCommitResult, set by the last successful order
                // request. "isInjection" is true on this screen.
                Intent intent = new Intent(this, PayResultActivity.class);
                intent.putExtra("Order", mCommitResult.getResult_info().get(0).getOrderNo());
                intent.putExtra("OrderID", "");
                intent.putExtra("Money", "" + money);
                intent.putExtra("isInjection", true);
                startActivity(intent);
            } else if (extraStr.equalsIgnoreCase("fail")) {
                resultStr = "支付取消！";
                Toast.makeText(this, resultStr, Toast.LENGTH_LONG).show();

            } else if (extraStr.equalsIgnoreCase("cancel")) {
                resultStr = "支付取消！";
                Toast.makeText(this, resultStr, Toast.LENGTH_LONG).show();

            }
        }
    }
}
