/*
 * Lets the user pay for a game or service order, either through an online channel (the 支付宝, 银联 or
 * 微信 rows) or by confirming with a numeric pay password. init copies every order field from the
 * launching intent into fields, and loadData shows or hides each channel row from mPayMethods.
 * Each click handler stores the channel label in payMethod or opens the password dialog, then a
 * builder posts a parameter map and decrypts the reply with KEY. The `state` extra picks the
 * service builders (any value but 1) or the game builders (1) on the 银联 and password paths. On
 * result_code 100, online orders go to toPay and password orders open PayResultActivity; error
 * replies show the first error and may send the user to LoginActivity.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Info;
import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.CenterManager;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.myaccount.AccountSafeActivity;
import com.welvivik.administrator.gamepaynew.util.TimeUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.PasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsatix.ezfmp.EzfMpAssist;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private static final String URL = OkHttpConfig.BASE_URL;
    // key and iv used to decrypt server responses
    private static final String KEY = "12345678";

    /**
     * Set by zhifubao, yinlian or weixin before any online builder runs. getOtherID and toPay
     * compare it by exact string equality with the same labels that flushPayMethodView matches
     * against RateName.
     */
    private String payMethod;
    private ImageView mImgZhiFuBao, mImgYinLian, mImgWeiXin;
    private View mLytZhiFuBao, mLytYinLian, mLytWeiXin;
    private TextView mTxtTiTleZhiFuBao, mTxtContentZhiFuBao, mTxtTiTleYinLian, mTxtContentYinLian, mTxtTiTleWeiXin, mTxtContentWeiXin;
    private TextView mTxtPwGame, mTxtPwAccount, mTxtPwMoney, mTxtPwForget;
    private PasswordView mPvInPut;
    private Dialog mPwDialog;
    /**
     * All of these are filled once in init from intent extras. Only account, account1 and area are
     * forced to "" when missing; the rest may stay null and are put into request maps as they are.
     */
    private String account, area, name, payType, accType, account1, money, count, moneyCout, starShould, totalStar, totalStarShould, oldOrderNo;
    private String payOrderCanStarPayNum, payOrderStarPayNum;
    private String rawMoney;
    private boolean isFocus;
    /**
     * When false, both password builders send "0" as PayOrderStarPayNum instead of the star
     * amount.
     */
    private boolean isOpenSwitch;
    /**
     * The launching intent must supply this list. flushPayMethodView and getOtherID both iterate
     * it without a null check.
     */
    private List<PayMethod> mPayMethods;
    private TextView handle;
    /**
     * Assigned only in toPay. onActivityResult reads it on a "success" channel result, so that
     * path relies on toPay having stored a reply first.
     */
    private CommitResult mCommitResult;
    private String gid;//游戏id
    private TextView txt_total_money;
    /**
     * Defaults to 1 when the extra is absent. 1 routes yinlian and the password dialog to the game
     * builders; any other value routes them to the service builders.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // init must run before loadData, because flushPayMethodView uses the views and mPayMethods
        // that init assigns.
        init();
        loadData();
    }

    private void init() {
        setShowTitle(false);
        Intent intent = getIntent();
        mPayMethods = intent.getParcelableArrayListExtra("mPayMethods");
        money = intent.getStringExtra("money");
        account = intent.getStringExtra("account");
        if (account == null) {
            account = "";
        }

        account1 = intent.getStringExtra("account1");
        if (account1 == null) {
            account1 = "";
        }

        payType = intent.getStringExtra("payType");
        accType = intent.getStringExtra("accType");
        name = intent.getStringExtra("name");
        area = intent.getStringExtra("area");
        if (area == null) {
            area = "";
        }

        rawMoney = intent.getStringExtra("rawMoney");
        oldOrderNo = intent.getStringExtra("oldOrderNo");

        isFocus = intent.getBooleanExtra("isFocus", false);
        count = intent.getStringExtra("count");
        moneyCout = intent.getStringExtra("moneyCout");
        payOrderCanStarPayNum = intent.getStringExtra("payOrderCanStarPayNum");
        payOrderStarPayNum = intent.getStringExtra("payOrderStarPayNum");
        starShould = intent.getStringExtra("starShould");
        totalStarShould = intent.getStringExtra("totalStarShould");
        isOpenSwitch = intent.getBooleanExtra("isOpenSwitch", false);
        gid = intent.getStringExtra("GID");
        totalStar = intent.getStringExtra("totalStar");
        state = intent.getIntExtra("state", 1);
        mImgZhiFuBao = (ImageView) findViewById(R.id.image_zhifubao);
        mImgYinLian = (ImageView) findViewById(R.id.image_yinlian);
        mImgWeiXin = (ImageView) findViewById(R.id.image_weixin);

        mLytZhiFuBao = findViewById(R.id.mLytZhiFuBao);
        mLytYinLian = findViewById(R.id.mLytYinLian);
        mLytWeiXin = findViewById(R.id.mLytWeiXin);

        mTxtTiTleZhiFuBao = (TextView) findViewById(R.id.mTxtTiTleZhiFuBao);
        mTxtContentZhiFuBao = (TextView) findViewById(R.id.mTxtContentZhiFuBao);

        mTxtTiTleYinLian = (TextView) findViewById(R.id.mTxtTiTleYinLian);
        mTxtContentYinLian = (TextView) findViewById(R.id.mTxtContentYinLian);

        mTxtTiTleWeiXin = (TextView) findViewById(R.id.mTxtTiTleWeiXin);
        mTxtContentWeiXin = (TextView) findViewById(R.id.mTxtContentWeiXin);

        handle = (TextView) findViewById(R.id.handle);
        txt_total_money = (TextView) findViewById(R.id.txt_total_money);
        // rawMoney is shown as the amount due and sent as PayOrderPrice, while money (shown in
        // handle) is sent as UserPrice and shown in the password dialog.
        txt_total_money.setText("应付：" + rawMoney);
        handle.setText(money);

    }

    /**
     * Public with a View parameter, so it can serve as a layout click handler. Logged-out users
     * get a toast and LoginActivity. Otherwise each call inflates a fresh dialog view and replaces
     * mPwDialog and the dialog text fields.
     */
    public void account(View v) {
        if (!myApplication.isLogin()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            toActivity(LoginActivity.class);
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.item_pwd_dialog, null);
            mTxtPwGame = (TextView) view.findViewById(R.id.txt_game);
            mTxtPwAccount = (TextView) view.findViewById(R.id.txt_account);
            mTxtPwMoney = (TextView) view.findViewById(R.id.txt_money);
            mTxtPwForget = (TextView) view.findViewById(R.id.txt_pw_forget);
            // This is the only view in the class given `this` as its listener, which is why
            // onClick does not check which view was clicked.
            mTxtPwForget.setOnClickListener(this);

            ImageView imageView = (ImageView) view.findViewById(R.id.img_pwd_cancel);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPwDialog != null)
                        mPwDialog.dismiss();
                }
            });
            // Must be assigned before showPwDialog, which configures and listens on this view.
            mPvInPut = (PasswordView) view.findViewById(R.id.pv_input);
            builder1.setView(view);
            mPwDialog = builder1.create();
            // The texts are set after show(); this still works because they belong to the dialog's
            // view.
            showPwDialog();
            mTxtPwGame.setText(name);
            mTxtPwMoney.setText("￥" + money);
            mTxtPwAccount.setText("账号:" + account);
        }
    }

    private void showPwDialog() {
        // show() comes before getWindow() and setWindowAnimations, so the style is applied to a
        // window that already exists.
        mPwDialog.show();
        Window window = mPwDialog.getWindow();
        window.setWindowAnimations(R.style.my_dialog_style2);
        // Clears digits left over from an earlier attempt, because the listener fires as soon as
        // the input is complete.
        mPvInPut.clearSecurityEdit();
        mPvInPut.getSecurityEdit().setFocusable(true);
        mPvInPut.getSecurityEdit().setFocusableInTouchMode(true);
        mPvInPut.getSecurityEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPvInPut.setSecurityEditCompleListener(new PasswordView.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                // The password dialog is closed and the waiting dialog shown before the request is
                // built. Each builder's callback calls dismiss() when it finishes.
                if (mPwDialog != null)
                    mPwDialog.dismiss();
                showDialog();
                if (state != 1) {
                    commitOrderService(num);
                } else {
                    commitOrderGame(num);
                }
            }
        });
        // The keyboard is requested 500 ms later on the Timer's thread, after the dialog is on
        // screen. The task cancels its own Timer so it runs only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mPvInPut.getSecurityEdit().getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPvInPut.getSecurityEdit(), 0);
                timer.cancel();
            }

        }, 500);

    }

    /**
     * commitOrderOnLine ignores `state` and shows the waiting dialog itself, so this handler only
     * sets the label.
     */
    public void zhifubao(View view) {
        payMethod = "支付宝";
        commitOrderOnLine();
    }

    public void yinlian(View view) {
        payMethod = "银联";
        // 显示等待框
        showDialog();

        if (state != 1) {
            commitOrderOnLineService();//服务页面的支付
        } else {
            commitOrderOnLineGame();//游戏页面的支付
        }

    }

    /**
     * Service variant of the online order. It adds OrderTime, sends account as the game account,
     * and sends an empty user and area. Both the success and error branches fall through to the
     * single dismiss() at the end, and so does any exception caught by the try.
     */
    private void commitOrderOnLineService() {
        Map<String, String> map = new HashMap<>();
        map.putAll(myApplication.getCommonality());
        map.put("OrderTime", TimeUtil.getInstance().getStandardTime(System.currentTimeMillis()));
        map.put("PayOrderGameAccount", account);
        map.put("PayOrderUser", "");
        map.put("PayGameAccountType", accType);
        map.put("PayGameType", payType);
        map.put("PayOrderGame", name);
        map.put("PayOrderGameArea", "");
        map.put("UserPrice", money);
        // "" + count turns a missing count into the text "null", while the game builders put count
        // in as it is.
        map.put("PayCount", "" + count);
        map.put("IsFocus", (isFocus ? 1 : 0) + "");
        // This is "无" when mPayMethods is empty and "未知" when no entry's RateName matches
        // payMethod; otherwise it is that entry's PPID as text.
        map.put("OtherPayID", getOtherID(payMethod));
        map.put("PayOrderPrice", rawMoney);
        map.put("OldOrderNo", oldOrderNo);
        map.put("GID", gid);
        map.put("PayOrderStarPayNum", payOrderStarPayNum);
        map.put("PayOrderCanStarPayNum", payOrderCanStarPayNum);
        NetworkRequest.postRequest("IAccount", "GenerateOnlineOrder", URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    // The reply is decrypted once here to read result_code, then decrypted again
                    // below for Gson to map onto CommitResult or ErrorResult.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, KEY, KEY));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        CommitResult mCommitResult = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), CommitResult.class);
                        toPay(mCommitResult);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), ErrorResult.class);
                        // Only entry 0 of result_info is read. An empty list throws, the catch
                        // prints the trace, and the waiting dialog is still dismissed.
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        // When the server flags skip, the session is ended with
                        // myApplication.exit() and LoginActivity is started with request code 1.
                        // Its result comes back through onActivityResult.
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }

            @Override
            public void onFailed(String error) {
                dismiss();
            }
        }, map);
    }

    /**
     * Game variant of the online order. account1 is the game account, account is the user, and
     * area is sent. Unlike the service variant it adds no OrderTime. Reply handling is the same.
     */
    private void commitOrderOnLineGame() {
        Map<String, String> params = new HashMap<>();
        params.putAll(myApplication.getCommonality());
        params.put("PayOrderGameAccount", account1);
        params.put("PayOrderUser", account);
        params.put("PayGameAccountType", accType);
        params.put("PayGameType", payType);
        params.put("PayOrderGame", name);
        params.put("PayOrderGameArea", area);
        params.put("UserPrice", money);
        params.put("PayCount", count);
        params.put("IsFocus", (isFocus ? 1 : 0) + "");
        params.put("OtherPayID", getOtherID(payMethod));
        params.put("PayOrderPrice", rawMoney);
        params.put("OldOrderNo", oldOrderNo);
        params.put("GID", gid);
        params.put("PayOrderStarPayNum", payOrderStarPayNum);
        params.put("PayOrderCanStarPayNum", payOrderCanStarPayNum);
        NetworkRequest.postRequest("IAccount", "GenerateOnlineOrder", URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, KEY, KEY));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        CommitResult mCommitResult = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), CommitResult.class);
                        toPay(mCommitResult);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }

            @Override
            public void onFailed(String error) {
                dismiss();
            }
        }, params);
    }

    public void weixin(View view) {
        payMethod = "微信";
        commitOrderOnLine();
    }

    private void loadData() {
        flushPayMethodView();
    }

    /**
     * Each PayMethod is matched to a row by RateName. getIsAvilable() == 0 shows the row and fills
     * its icon, title and description; any other value hides it with GONE. Entries with other
     * names are skipped. A row with no matching entry keeps its layout visibility, and if a name
     * repeats, the last entry decides.
     */
    private void flushPayMethodView() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        for (PayMethod payMethod : mPayMethods) {
            if ("支付宝".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytZhiFuBao.setVisibility(View.VISIBLE);
                    // ImageLoader loads the image from ImgPath into the row's icon on its own
                    // schedule, so the icon may appear after the text.
                    imageLoader.displayImage(payMethod.getImgPath(), mImgZhiFuBao);
                    mTxtTiTleZhiFuBao.setText(payMethod.getRateName());
                    mTxtContentZhiFuBao.setText(payMethod.getDescription());
                } else {
                    mLytZhiFuBao.setVisibility(View.GONE);
                }
            } else if ("银联".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytYinLian.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(payMethod.getImgPath(), mImgYinLian);
                    mTxtTiTleYinLian.setText(payMethod.getRateName());
                    mTxtContentYinLian.setText(payMethod.getDescription());
                } else {
                    mLytYinLian.setVisibility(View.GONE);
                }
            } else if ("微信".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytWeiXin.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(payMethod.getImgPath(), mImgWeiXin);
                    mTxtTiTleWeiXin.setText(payMethod.getRateName());
                    mTxtContentWeiXin.setText(payMethod.getDescription());
                } else {
                    mLytWeiXin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used by the 支付宝 and 微信 buttons regardless of state. The fields are passed positionally to
     * CenterManager.CommitOrderOnLine, so the order of arguments must match its parameter list.
     * Unlike the other online builders it calls dismiss() in each branch and in the catch, not
     * once at the end.
     */
    private void commitOrderOnLine() {
        // 显示等待框
        showDialog();
        // 组装报文
        CenterManager service = new CenterManager();
        service.CommitOrderOnLine("IAccount", "GenerateOnlineOrder", URL,
                myApplication.getUserID(), myApplication.getDeviceID(), myApplication.getLoginCode(),
                account, account1, accType, payType, name,
                "" + area, money, "", (isFocus ? 1 : 0) + "",
                getOtherID(payMethod), rawMoney, oldOrderNo, payOrderStarPayNum, payOrderCanStarPayNum,

                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        // Logs both the raw reply and its decrypted form under the "order" tag.
                        Log.d("order", "result---------->" + result);
                        Log.d("order", "result1---------->" + MyDecrypt.DecryptData(result, KEY, KEY));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, KEY, KEY));
                            if (jsonObject.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                CommitResult mCommitResult = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), CommitResult.class);
                                // toPay runs before dismiss() here. For 银联 the channel is started
                                // with `dialog`, which is dismissed right after.
                                toPay(mCommitResult);
                                dismiss();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), ErrorResult.class);
                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(getApplicationContext(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    myApplication.exit();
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
     * Returns the PPID of the first entry whose RateName equals name. Example: with a single 支付宝
     * entry and name "银联", the loop finds nothing and "未知" is returned; with an empty list, "无" is
     * returned. name must be non-null because equals is called on it.
     */
    public String getOtherID(String name) {
        if (mPayMethods.size() != 0) {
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

    //跳转支付 银联 支付宝 微信
    private void toPay(CommitResult commitResult) {
        mCommitResult = commitResult;
        String tn = mCommitResult.getResult_info().get(0).getOrderOtherNo();
        if (TextUtils.isEmpty(tn)) {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_SHORT).show();
        } else {
            if ("银联".equals(payMethod)) {
                EzfMpAssist.startPay(this, tn, "00", dialog);
            } else if ("支付宝".equals(payMethod)) {
                Toast.makeText(this, "支付宝支付", Toast.LENGTH_SHORT).show();
            } else if ("微信".equals(payMethod)) {
                Toast.makeText(this, "微信", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Password payment for the game page, posted to GeneratePayOrder with PayType "0" and the
     * entered password.
     */
    private void commitOrderGame(String pwd) {
        Map<String, String> params = new HashMap<>();
        params.putAll(myApplication.getCommonality());
        params.put("OrderTime", TimeUtil.getInstance().getStandardTime(System.currentTimeMillis()));
        params.put("PayOrderGameAccount", account1);
        params.put("PayOrderUser", account);
        params.put("PayGameAccountType", accType);
        params.put("PayGameType", payType);
        params.put("PayOrderGame", name);
        params.put("PayType", "0");
        params.put("PayOrderGameArea", area);
        params.put("UserPrice", money);
        params.put("PayCount", count);
        // The ternary mixes a String and an int, and the + "" then turns the result into text. For
        // example, "12.5" is sent as "12.5" when isOpenSwitch is true, and "0" is sent when it is
        // false.
        params.put("PayOrderStarPayNum", (isOpenSwitch ? totalStarShould : 0) + "");
        params.put("PayOrderCanStarPayNum", starShould);
        params.put("IsFocus", (isFocus ? 1 : 0) + "");
        params.put("PayPWD", "" + pwd);
        params.put("PayOrderPrice", rawMoney);
        params.put("OldOrderNo", oldOrderNo);
        params.put("GID", gid);
        NetworkRequest.postRequest("IAccount", "GeneratePayOrder", URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, KEY, KEY));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        CommitResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), CommitResult.class);
                        // On success, a result page opens with the order number, ID, money and
                        // this screen's title. setResult(1000) is called before back(null) so the
                        // caller receives 1000 when this activity closes.
                        Intent intent = new Intent(getApplicationContext(), PayResultActivity.class);
                        intent.putExtra("Order", result1.getResult_info().get(0).getOrderNo());
                        intent.putExtra("OrderID", result1.getResult_info().get(0).getID());
                        intent.putExtra("Money", money);
                        intent.putExtra("back", getTitleString());
                        // The cast requires the result entry to be Parcelable; a
                        // ClassCastException would land in the catch and show the unknown-result
                        // toast.
                        intent.putExtra("entry", (Parcelable) result1.getResult_info().get(0));
                        intent.putExtra("title", "订单成功");
                        startActivity(intent);
                        setResult(1000);
                        back(null);
                        if (mPwDialog != null) {
                            mPwDialog.dismiss();
                        }
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one thrown after a successful order started the
                    // result page, shows "支付结果未知，请查看订单" so the user checks the order list instead
                    // of retrying.
                    Toast.makeText(getApplicationContext(), "支付结果未知，请查看订单", Toast.LENGTH_LONG).show();
                }
                dismiss();
            }

            @Override
            public void onFailed(String error) {
                dismiss();
            }
        }, params);
    }

    @Override
    public void onClick(View view) {
        toActivity(AccountSafeActivity.class);
        if (mPwDialog != null) {
            mPwDialog.dismiss();
        }
    }

    /**
     * Password payment for the service page. It differs from commitOrderGame in sending account as
     * the game account, an empty user and area, and totalStar as PayOrderCanStarPayNum.
     */
    private void commitOrderService(String pwd) {
        Map<String, String> params = new HashMap<>();
        params.putAll(myApplication.getCommonality());
        params.put("OrderTime", TimeUtil.getInstance().getStandardTime(System.currentTimeMillis()));
        params.put("PayOrderGameAccount", account);
        params.put("PayOrderUser", "");
        params.put("PayGameAccountType", accType);
        params.put("PayGameType", payType);
        params.put("PayOrderGame", name);
        params.put("PayType", "0");
        params.put("PayOrderGameArea", "");
        params.put("UserPrice", money);
        params.put("PayCount", "" + count);
        final DecimalFormat fnum = new DecimalFormat("0");
        // With isOpenSwitch true, totalStarShould must parse as a double. Otherwise the
        // NumberFormatException is thrown here, on the calling thread and before the post.
        // DecimalFormat("0") drops the fraction with rounding, for example "12.4" becomes "12".
        params.put("PayOrderStarPayNum", (isOpenSwitch ? (fnum.format(Double.parseDouble(totalStarShould))) : 0) + "");
        params.put("PayOrderCanStarPayNum", totalStar);
        params.put("IsFocus", (isFocus ? 1 : 0) + "");
        params.put("PayPWD", "" + pwd);
        params.put("PayOrderPrice", rawMoney);
        params.put("OldOrderNo", oldOrderNo);
        params.put("GID", gid);
        NetworkRequest.postRequest("IAccount", "GeneratePayOrder", URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, KEY, KEY));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        CommitResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), CommitResult.class);
                        Intent intent = new Intent(getApplicationContext(), PayResultActivity.class);
                        intent.putExtra("Order", result1.getResult_info().get(0).getOrderNo());
                        intent.putExtra("OrderID", result1.getResult_info().get(0).getID());
                        intent.putExtra("Money", money);
                        // The service result page also gets a button label and the title "支付成功".
                        // mPwDialog is not dismissed here because the completion listener already
                        // closed it.
                        intent.putExtra("botton", "完成");
                        intent.putExtra("title", "支付成功");
                        intent.putExtra("entry", (Parcelable) result1.getResult_info().get(0));
                        intent.putExtra("back", getTitleString());
                        startActivity(intent);
                        setResult(1000);
                        back(null);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, KEY, KEY), ErrorResult.class);
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (result1.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "支付结果未知，请查看订单", Toast.LENGTH_LONG).show();
                }
                dismiss();
            }

            @Override
            public void onFailed(String error) {
                dismiss();
            }
        }, params);
    }

    /**
     * Neither requestCode nor resultCode is checked, so any returned Intent, including one from
     * LoginActivity, is read as a channel result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final DecimalFormat fnum = new DecimalFormat("0.00");

        //银联
        if (data == null) {
            return;
        }
        // The Intent must carry extras with a non-null "pay_result", or getExtras() or
        // equalsIgnoreCase throws.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            // The result page is filled from mCommitResult as stored by toPay. isInjection is
            // false here, and unlike the password paths no Money extra is sent.
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("Order", mCommitResult.getResult_info().get(0).getOrderNo());
            intent.putExtra("OrderID", mCommitResult.getResult_info().get(0).getID());
            intent.putExtra("isInjection", false);
            intent.putExtra("back", getTitleString());
            intent.putExtra("entry", (Parcelable) mCommitResult.getResult_info().get(0));
            intent.putExtra("title", "订单成功");
            startActivity(intent);
            setResult(1000);
            back(null);
        } else {
            String msg="";
            // "fail" and "cancel" show the same message. Any other value leaves the screen as it
            // is with no message.
            if(str.equalsIgnoreCase("fail")){
                msg="支付取消！";
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }else if(str.equalsIgnoreCase("cancel")){
                msg="支付取消！";
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }


        }
    }
}
