/*
 * Shows the details of one order. onCreate sets the layout, starts the order lookup in initData,
 * and then binds the views in initView. flushView writes to the fields that initView fills, so it
 * relies on the lookup callback arriving after initView has run. A successful response is
 * decrypted, checked for result_code 100 and parsed into an OrderSearchResult. Its first entry
 * becomes mOrderDetail, which flushView renders and which onClick and cuidan read later. The
 * action button reopens a purchase screen when PayOrderState is 0, and otherwise sends a reminder
 * request.
 */
package com.welvivik.administrator.gamepaynew.mine;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayEntityActivtiy;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderSearchResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.CuiDanResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.NetWorkUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.StepView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTxtTop;
    private StepView mStepView;
    private TextView mTxtName;
    private TextView mTxtArea;
    private TextView mTxtNum;
    private TextView mTxtMoney;
    private TextView mTxtAccount;
    private TextView mTxtCuiDan;
    private TextView mTxtXingZuan;
    private TextView mTxtMoneyResult;
    private TextView mTxtCommitTime;
    private TextView mTxtFinishTime;
    private TextView mTxtOrderNo;
    private TextView mTxtLiuShuiNo;
    private TextView mTxtPayMethod;
    private TextView txt_watercourse_no;
    /**
     * Order ID read from the "OrderNo" extra. It is sent as the "ID" parameter of the lookup and
     * passed on again as "OrderNo" when a purchase screen is reopened.
     */
    private String mOrderNo;
    /**
     * Stays null until a success response has at least one result entry. flushView checks it for
     * null, but onClick and cuidan read it directly.
     */
    private OrderDetail mOrderDetail;
    /**
     * Receiver name of the loaded order. When it is non-empty, flushView switches to the goods
     * layout.
     */
    private String receiver;
    /**
     * Set to true by flushView when the order carries a non-empty receiver.
     */
    private boolean isGoodFood = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initData();
        initView();
    }

    /**
     * Builds the request parameters and shows the progress dialog. It then posts to
     * IAccount/GetOrderInfoByID, and each callback path below dismisses the dialog.
     */
    private void initData() {
        mOrderNo = getIntent().getStringExtra("OrderNo");
        Map<String,String> map = new HashMap<String, String>();
        // The common parameters are copied first, so the "ID" put on the next line overrides any
        // "ID" key they contain.
        map.putAll(myApplication.getCommonality());
        map.put("ID",mOrderNo);
        showDialog();
        NetworkRequest.postRequest("IAccount", "GetOrderInfoByID", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {

                try {
                    // The body is decrypted before JSON parsing. A malformed body raises
                    // JSONException, which the catch turns into a parse-failure tip.
                    JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    if(object.getInt("result_code")==100){
                        Gson gson = new Gson();
                        OrderSearchResult result1 = gson.fromJson(object.toString(), OrderSearchResult.class);
                        // An empty result list leaves mOrderDetail null, and flushView then shows
                        // a "no such order" toast instead of filling the views.
                        if(result1.getResult_info().size()>0)
                            mOrderDetail = result1.getResult_info().get(0);
                        flushView();
                    }else{
                        Gson gson = new Gson();
                        // The error path decrypts the body again, parses it as ErrorResult and
                        // reads only the first result_info entry.
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                ErrorResult.class);
                        if(!TextUtils.isEmpty(result1.getResult_info().get(0).getError())){
                            errTips(result1.getResult_info().get(0).getError());
                        }
                        //跳转到登录界面
                        if(result1.getResult_info().get(0).isSkip()==true){
                            // When the server sets skip, exit() is called on the application
                            // before LoginActivity starts for a result with request code 1.
                            Intent intent =new Intent(OrderDetailActivity.this, LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent,1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errTips("订单数据解析失败");
                }
                // Reached after either branch, and also after a JSONException, so the dialog is
                // dismissed in those cases.
                dismiss();

            }

            @Override
            public void onFailed(String error) {
                dismiss();
                errTips(error);
            }
        },map);
    }

    /**
     * 展示数据
     */
    private void flushView() {
        // The labels default to game-recharge wording and are swapped for purchase wording when
        // the order has a receiver.
        String name = "游戏名称：";
        String num = "充值数量：";
        String price = "充值面额：";
        if(mOrderDetail==null){
            Toast.makeText(this, "无此订单", Toast.LENGTH_SHORT).show();
        }else{
            receiver = mOrderDetail.getReceiver();
            // A non-empty receiver hides the game account row, shows the address block and fills
            // it with the shipping fields.
            if(receiver !=null && !receiver.equals("")) {
                isGoodFood = true;
                name = "商品名称：";
                num = "购买数量：";
                price = "购买价格：";
                mTxtAccount.setVisibility(View.GONE);
                findViewById(R.id.address_item).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.name)).setText(mOrderDetail.getReceiver());
                ((TextView)findViewById(R.id.phone)).setText(mOrderDetail.getReceiverTel());
                ((TextView)findViewById(R.id.address)).setText(mOrderDetail.getReceiverAddress());
                ((TextView)findViewById(R.id.code)).setText(mOrderDetail.getZipCode());
                ((TextView)findViewById(R.id.remarks)).setText(mOrderDetail.getRemarks());
                ((TextView)findViewById(R.id.express)).setText(mOrderDetail.getExpress());
                ((TextView)findViewById(R.id.express_no)).setText(mOrderDetail.getExpressNo());
            }
            // CustomState values 1 to 4 choose the step, the headline and the action button. The
            // button is visible as 催单 for 1, hidden for 2 and 3, and visible as 支付 for 4. Any
            // other value leaves these views as laid out.
            switch (mOrderDetail.getCustomState()) {
                case 1:
                    mStepView.setStep(1);
                    mTxtTop.setText("订单正在处理，请耐心等待！");
                    mTxtCuiDan.setText("催单");
                    mTxtCuiDan.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mStepView.setStep(2);
                    mTxtTop.setText("订单已经充值成功！");
                    mTxtCuiDan.setText("催单");
                    mTxtCuiDan.setVisibility(View.GONE);
                    break;
                case 3:
                    mStepView.setStep(3);
                    mTxtTop.setText("订单充值失败！");
                    mTxtCuiDan.setText("催单");
                    mTxtCuiDan.setVisibility(View.GONE);
                    break;
                case 4:
                    mStepView.setStep(4);
                    mTxtTop.setText("订单未支付，请及时付款！");
                    mTxtCuiDan.setText("支付");
                    mTxtCuiDan.setVisibility(View.VISIBLE);

                    break;
            }

            mTxtName.setText(name  + mOrderDetail.getPayOrderGame());
            if(TextUtils.isEmpty((mOrderDetail.getPayOrderGameArea()))) {
                mTxtArea.setVisibility(View.GONE);
                mTxtArea.setText("");
            }else {
                mTxtArea.setVisibility(View.VISIBLE);
                mTxtArea.setText("游戏区服：" + mOrderDetail.getPayOrderGameArea());
            }
            // The count and the unit are joined with no separator. For example, count 5 and unit
            // "张" give "充值数量：5张".
            mTxtNum.setText(num + mOrderDetail.getPayCount() + mOrderDetail.getUnit());
            String s = mOrderDetail.getPayOrderPrice();

            // The price string is parsed and formatted to two decimals, so "12.5" becomes
            // "12.50元". A null string throws NullPointerException, and a non-numeric one throws
            // NumberFormatException.
            Double aDouble = Double.parseDouble(s);
            DecimalFormat df=new DecimalFormat("0.00");
            mTxtMoney.setText(price +  df.format(aDouble) + "元");
            // PayOrderUser is preferred, with a fallback to PayOrderGameAccount when it is null or
            // empty. onClick applies the same rule.
            String PayOrderGameAccount = mOrderDetail.getPayOrderUser();
            if(PayOrderGameAccount==null||"".equals(PayOrderGameAccount)){
                PayOrderGameAccount = mOrderDetail.getPayOrderGameAccount();
            }
            mTxtAccount.setText("游戏账号：" + PayOrderGameAccount);
            mTxtXingZuan.setText("￥" + mOrderDetail.getPayOrderStarPayNumToMoney());
            // UserPrice gets the same two-decimal formatting, so "30" shows as "￥30.00".
            mTxtMoneyResult.setText("￥" + new DecimalFormat("0.00").format(Double.parseDouble(mOrderDetail.getUserPrice())));
            mTxtCommitTime.setText("操作时间：" + mOrderDetail.getPayOrderTime());
            String payArriveTime = mOrderDetail.getPayArriveTime();
            // State 4 always hides the arrival time. Other states show it only when it is
            // non-empty.
            if (mOrderDetail.getCustomState()==4) {
                mTxtFinishTime.setVisibility(View.GONE);
                mTxtFinishTime.setText("到账时间：" + payArriveTime);
            } else {
                mTxtFinishTime.setVisibility(View.VISIBLE);
                mTxtFinishTime.setText("到账时间：" + payArriveTime);
                if (payArriveTime==null||"".equals(payArriveTime)) {
                    mTxtFinishTime.setVisibility(View.GONE);
                }
            }
            mTxtOrderNo.setText("订单号码：" + mOrderDetail.getPayOrderNo());
            // A PayType of 0 shows balance payment, and any other value shows online direct
            // recharge.
            mTxtPayMethod.setText("支付方式：" + (mOrderDetail.getPayType()==0?"余额支付":"在线直充"));
            String otherOrderNo = mOrderDetail.getOtherOrderNo();
            // An empty external order number hides the row. Its text is still set on the next
            // line.
            if(otherOrderNo==null||"".equals(otherOrderNo)){
                txt_watercourse_no.setVisibility(View.GONE);
            }
            txt_watercourse_no.setText(otherOrderNo);
        }
    }

    /**
     * Looks up every view once. Of the views found here, only the action button is registered with
     * this listener.
     */
    private void initView() {
        setShowTitle(false);
        mTxtTop = (TextView) findViewById(R.id.txt_top);
        mStepView = (StepView) findViewById(R.id.stv_detail);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtArea = (TextView) findViewById(R.id.txt_area);
        mTxtNum = (TextView) findViewById(R.id.txt_num);
        mTxtMoney = (TextView) findViewById(R.id.txt_money);
        mTxtAccount = (TextView) findViewById(R.id.txt_account);
        mTxtCuiDan = (TextView) findViewById(R.id.txt_cuidan);
        mTxtCuiDan.setOnClickListener(this);
        mTxtXingZuan = (TextView) findViewById(R.id.txt_xingzuan);
        mTxtMoneyResult = (TextView) findViewById(R.id.txt_money_result);
        mTxtCommitTime = (TextView) findViewById(R.id.txt_commit_time);
        mTxtFinishTime = (TextView) findViewById(R.id.txt_finish_time);
        mTxtOrderNo = (TextView) findViewById(R.id.txt_order_no);
        mTxtLiuShuiNo = (TextView) findViewById(R.id.txt_liushui_no);
        mTxtPayMethod = (TextView) findViewById(R.id.txt_pay_method);
        txt_watercourse_no = (TextView) findViewById(R.id.txt_watercourse_no);
    }

    @Override
    public void onClick(View view) {
        // Handles the return image and the action button. A click on the action button reads
        // mOrderDetail, which the lookup fills.
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_cuidan:
                if(!NetWorkUtil.getInstance(this).isNetActive()){
                    Toast.makeText(this, "网络不给力，请检查网络连通性", Toast.LENGTH_SHORT).show();
                }
                // GameTypeID picks both the unavailable message and the target screen: 0 for
                // PayInfoSelectActivity, 1 for ServiceCenterActivity and 2 for PayEntityActivtiy.
                int gameTypeId = (int) mOrderDetail.getGameTypeID();
                //催单 支付
                if (mOrderDetail.getPayOrderState()==0) {
                    //需要提示游戏已经下架
                    if(mOrderDetail.getGameIsAvilable()==1){
                        // When GameIsAvilable is 1, only a toast appears. The message defaults to
                        // game wording, and type 1 or 2 replaces it.
                        String gameIsAvilableName = "游戏已下架";
                        switch(gameTypeId){
                            case 1:
                                gameIsAvilableName = "服务已下架";
                                break;
                            case 2:
                                gameIsAvilableName = "商品已经下架";
                                break;
                        }
                        Toast.makeText(this, gameIsAvilableName , Toast.LENGTH_SHORT).show();
                    }else {
                        //支付 进入充值页面
                        Intent intent = null;
                        String titles = "";
                        // Picks the screen class and the title resource from the same type code
                        // used for the unavailable message.
                        switch (gameTypeId) {
                            case 0:
                                intent = new Intent(this, PayInfoSelectActivity.class);
                                titles = getString(R.string.recharge);
                                break;
                            case 1:
                                intent = new Intent(this, ServiceCenterActivity.class);
                                titles = getString(R.string.service);
                                break;
                            case 2:
                                intent = new Intent(this, PayEntityActivtiy.class);
                                titles = getString(R.string.pay_entity);
                                break;
                        }
                        // The order's fields travel as extras to the chosen screen. "GameAccount"
                        // holds the value after the fallback, while "GameAccount1" holds the raw
                        // PayOrderUser value.
                        intent.putExtra("GID", mOrderDetail.getGID());
                        intent.putExtra("OrderNo", mOrderNo);
                        intent.putExtra("GameName", mOrderDetail.getPayOrderGame());

                        intent.putExtra("GameArea",mOrderDetail.getPayOrderGameArea());
                        String GameAccount = mOrderDetail.getPayOrderUser();
                        if(GameAccount==null||"".equals(GameAccount)){
                            GameAccount = mOrderDetail.getPayOrderGameAccount();
                        }
                        intent.putExtra("GameAccount", GameAccount);
                        intent.putExtra("PayType", mOrderDetail.getPayGameType());

                        intent.putExtra("PayGameAccountType", mOrderDetail.getPayGameAccountType());
                        intent.putExtra("GameAccount1", mOrderDetail.getPayOrderUser());
                        intent.putExtra("count", mOrderDetail.getPayCount());
                        // "back" receives this screen's title and "title" receives the resource
                        // string chosen above.
                        intent.putExtra("back", getTitleString());
                        intent.putExtra("title", titles);
                        startActivity(intent);
                    }
                }else{
                    // Any PayOrderState other than 0 sends a reminder for the order instead.
                    cuidan();
                }
                break;
        }
    }

    /**
     * Posts IAccount/ReminderOrder with the user ID, device ID, login code and the order's numeric
     * ID as a string. No progress dialog is shown.
     */
    private void cuidan(){
        MineManager manager = new MineManager();
        final MyApplication application = (MyApplication)getApplication();
        manager.cuiDan("IAccount", "ReminderOrder", OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(),
                application.getLoginCode(),
                "" + mOrderDetail.getID(),
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        // Logs both the raw response and the decrypted response under the tag
                        // "test".
                        Log.d("test", "----result------>" + result);
                        Log.d("test", "----result1------>" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            // Code 100 shows a success toast. The CuiDanResult is parsed before
                            // the toast.
                            if (object.getInt("result_code")==100) {
                                Gson gson = new Gson();
                                CuiDanResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), CuiDanResult.class);
                                Toast.makeText(OrderDetailActivity.this, "催单成功", Toast.LENGTH_SHORT).show();
                            }else{
                                Gson gson = new Gson();
                                // Other codes show the first error entry's text, if there is any.
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if(!TextUtils.isEmpty(result1.getResult_info().get(0).getError())){
                                    errTips(result1.getResult_info().get(0).getError());
                                }
                            }
                        } catch (Exception e) {
                            // Every exception, including parse failures, is only printed. Unlike
                            // initData, no tip is shown.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailed(String error) {
                        // A transport failure shows the handler's error text.
                        errTips(error);
                    }
                });
    }

}
