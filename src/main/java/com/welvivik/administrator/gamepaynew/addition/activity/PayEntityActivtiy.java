/*
 * Android screen for ordering a physical product paid for either from the account balance or
 * through an online pay platform. On create it starts two server requests, one for the product
 * detail and one for the pay platforms; each response is passed through MyDecrypt.DecryptData and
 * read with Gson, then fills the form and the pay-method dialog. Changing the quantity, the pay
 * method or the voucher switch always ends in setPayNum, which recomputes the totals and the
 * voucher deduction from the loaded product. submit checks the receiver fields and login, then
 * takes the balance path (password dialog, then commitOrder) or the online path
 * (commitOrderOnLine, then toPay). Most actions read the shared product, count, voucher, tsgs and
 * payMethods fields, so they need the product request to have succeeded first.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.game.adapter.CountAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.CenterManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameInfoResult;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.PayMethodResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.PasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsatix.ezfmp.EzfMpAssist;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * onClick routes clicks from the rows and buttons of all three dialogs built in initDialog, and
 * onInPut receives the quantity typed into the CountAdapter grid.
 */
public class PayEntityActivtiy extends BaseActivity implements View.OnClickListener, CountAdapter.OnInputListener {

    /**
     * Formats every money amount shown on screen with exactly three decimals; submit later parses
     * that same text back into a number.
     */
    private DecimalFormat mThreeDecimalFormat;
    private TextView goodName;
    private TextView unitPrice;
    private RadioButton payType;
    private TextView stock;
    private TextView payMethod;
    private TextView total;
    private TextView vouchers;
    private View help;
    private TextView helpPrice;
    private TextView txt_price;
    private TextView end_pay_num;


    private TextView txt_pay_should;
    private TextView payNum;
    private EditText name, phone, address, code, msg;


    /**
     * Label of the chosen pay method. It starts as the layout's initial text of payMethod and is
     * later one of 余额充值, 支付宝, 银联 or 微信; submit, toPay and getOtherID all compare against these
     * exact strings.
     */
    private String payMethods;

    /**
     * Voucher row. Its visibility decides whether setPayNum and setHelpData subtract the voucher;
     * the balance method shows it and the other methods hide it.
     */
    private View lyt_star;
    //保存历史的订单号
    private String oldOrderNo;

    /**
     * Voucher switch state, either "on" or "off", toggled by vouchers(View). A deduction applies
     * only when this is "on" and lyt_star is visible.
     */
    private String tsgs = "on";

    private GridView mGrdCount;
    private ArrayList<String> mCountData;
    private CountAdapter mCountAdapter;
    private Dialog mCountDialog;
    private ImageView mImgCountCancel;
    private TextView mTxtCountInfo;
    private TextView mTxtOk;
    /**
     * The count dialog accepts a typed quantity only while this is true; it is also handed to
     * CountAdapter when the adapter is built.
     */
    private boolean isCanInput = true;
    /**
     * Last quantity typed in the count grid, stored by onInPut. Zero means nothing has been typed
     * yet, and the OK button then just closes the dialog.
     */
    private int inputString;
    /**
     * Typed quantities must be whole multiples of this; with 1, every value passes the check.
     */
    private int multiple = 1;


    private View mView;
    private LinearLayout mLytZhiFuBao;
    private LinearLayout mLytYinLian;
    private LinearLayout mLytWeiXin;
    private LinearLayout mLytJiuBaiKa;

    private ImageView mImgZhiFuBao;
    private ImageView mImgYinLian;
    private ImageView mImgWeiXin;
    private ImageView mImgJiuBaiKa;

    private TextView mTxtContentZhiFuBao;
    private TextView mTxtContentYinLian;
    private TextView mTxtContentWeiXin;
    private TextView mTxtContentJiuBaiKa;

    private TextView mTxtTiTleZhiFuBao;
    private TextView mTxtTiTleYinLian;
    private TextView mTxtTiTleWeiXin;
    private TextView mTxtTiTleJiuBaiKa;

    private AlertDialog mDialogPayMethod;

    private TextView mTxtBalance;

    private ArrayList<PayMethod> mPayMethods;

    /**
     * Product id read from the "GID" extra; -1 means no id was passed, and then no product request
     * is sent.
     */
    private int gid;
    /**
     * First entry of the product detail result. It stays null until that request succeeds, and the
     * grid click and OK handlers return early while it is null.
     */
    private GameInfo product;

    private GameInfoResult mGameInfoResult;

    private TextView mTxtPwGame;
    private TextView mTxtPwAccount;
    private TextView mTxtPwMoney;
    private TextView mTxtPwForget;
    private PasswordView mPvInPut;
    private Dialog mPwDialog;
    /**
     * Six-digit password from the password view, sent with the balance order in commitOrder.
     */
    private String pwd;

    /**
     * Chosen quantity. It starts from the "count" extra (default 1) and is updated by setPayNum.
     */
    private int count = 1;
    /**
     * VIP discount string, set only when it is not "", "1" or "0"; setHelpData appends it as a
     * discount factor only when it is set.
     */
    private String dis;
    /**
     * Voucher deduction in yuan as last capped by getVoucher; setVoucher displays it, multiplied
     * by 1000, as the voucher amount.
     */
    private Double voucher;

    /**
     * Result of the online order, kept so onActivityResult can open the result screen after an
     * external payment returns.
     */
    private CommitResult mCommitResult;
    /**
     * Amount due, parsed from the should-pay label in submit; it is reused by commitOrder's result
     * screen and by onActivityResult.
     */
    private double money;
    /**
     * Shared by the two startup requests: the first call to closeDialog only sets it, and the
     * second call dismisses the progress dialog.
     */
    private boolean isCloseDialog;
    /**
     * External order number taken from the online order result; toPay refuses to continue while it
     * is empty.
     */
    private String tn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_entity_activity);
        // The order matters only partly: init finds the main views first, initData starts
        // asynchronous requests, and initDialog builds the dialog views that flushData and
        // setPayNum later write into.
        init();
        initData();
        initDialog();
    }

    private void init() {
        mThreeDecimalFormat = new DecimalFormat("0.000");
        setShowTitle(false);

        goodName = (TextView) findViewById(R.id.txt_game_name);
        unitPrice = (TextView) findViewById(R.id.txt_unit_price);
        payType = (RadioButton) findViewById(R.id.rdo_pay_type1);
        stock = (TextView) findViewById(R.id.txt_areas_stock);
        payNum = (TextView) findViewById(R.id.txt_money_name);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.edt_phone);
        address = (EditText) findViewById(R.id.ed_address);
        code = (EditText) findViewById(R.id.edt_code);
        payMethod = (TextView) findViewById(R.id.txt_pay_method);
        total = (TextView) findViewById(R.id.txt_total_money);
        vouchers = (TextView) findViewById(R.id.txt_star);

        help = findViewById(R.id.lyt_help_price);
        helpPrice = (TextView) findViewById(R.id.txt_help_price);

        txt_price = (TextView) findViewById(R.id.txt_price);
        end_pay_num = (TextView) findViewById(R.id.end_pay_num);
        txt_pay_should = (TextView) findViewById(R.id.txt_pay_should);
        payMethods = payMethod.getText().toString();

        lyt_star = findViewById(R.id.lyt_star);

        msg = (EditText) findViewById(R.id.msg);


        // An earlier order number may be passed in; it is normalised to "" so both order requests
        // always send a non-null value.
        oldOrderNo = getIntent().getStringExtra("OrderNo");
        count = getIntent().getIntExtra("count", 1);
        if (oldOrderNo == null) {
            oldOrderNo = "";
        }


    }

    /**
     * Sends the product detail request and the pay platform request in parallel behind a single
     * progress dialog. Each success, failure or parse error path ends in exactly one closeDialog
     * call, so the dialog closes only after both requests have reported.
     */
    private void initData() {
        gid = getIntent().getIntExtra("GID", -1);

        FirstManager mManager;
        // Only one progress dialog is shown for both requests; closeDialog's flag makes the second
        // completion the one that dismisses it.
        showDialog();
        if (gid != -1) {
            mManager = new FirstManager();
            mManager.getPayCenter("IGame", "GetProductDetail", OkHttpConfig.BASE_URL, gid + "",
                    myApplication.getUserID(),
                    myApplication.getDeviceID(),
                    myApplication.getLoginCode(),
                    new OkHttpHandler() {
                        @Override
                        public void onSucceed(final String result) {
                            Log.d("first", "result----------->" + result);
                            Log.d("first", "result1----------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            try {
                                JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                // A result_code of 100 marks success; any other code is parsed as
                                // an ErrorResult, and its first error message is shown when it is
                                // not empty.
                                if (object.getInt("result_code") == 100) {
                                    Gson gson = new Gson();
                                    GameInfoResult infoResult = gson.fromJson(object.toString(), GameInfoResult.class);
                                    mGameInfoResult = infoResult;
                                    // Only the first result_info entry is used as the product.
                                    product = mGameInfoResult.getResult_info().get(0);
                                    flushData();
                                } else {
                                    Gson gson = new Gson();
                                    ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                    if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                        Toast.makeText(PayEntityActivtiy.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decryption, JSON or Gson failure lands here and shows a
                                // load-failure toast. The progress dialog is still released by the
                                // closeDialog call below.
                                Toast.makeText(PayEntityActivtiy.this, "商品信息加载失败", Toast.LENGTH_LONG).show();
                            }
                            closeDialog();
                        }

                        @Override
                        public void onFailed(String error) {
                            closeDialog();
                        }
                    });
        } else {
            // Without a product id there is no first request, so its share of closeDialog is spent
            // at once and the pay platform reply closes the dialog.
            closeDialog();
        }


        MineManager mineManager = new MineManager();
        mineManager.getPayMethod("IOther", "GetPayPlatform", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("test", "result-------------->" + result);
                Log.d("test", "result1-------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    if (object.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        PayMethodResult payMethodResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), PayMethodResult.class);
                        // The platform list also drives getOtherID; while it is empty,
                        // payMethod(View) refuses to open the dialog and balance payment is the
                        // only choice.
                        mPayMethods = payMethodResult.getResult_info();
                        flushPayMethodView();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(PayEntityActivtiy.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Unlike the product request, a failure here is only logged, and the
                    // pay-method rows keep their layout defaults.
                    e.printStackTrace();
                }
                closeDialog();
            }

            @Override
            public void onFailed(String error) {
                closeDialog();
            }
        });
    }

    /**
     * Copies the loaded product into the form, including the receiver details saved on the server,
     * then prices the current count. It writes into mCountAdapter and mTxtBalance, which exist
     * only after initDialog has run.
     */
    private void flushData() {
        goodName.setText(product.getGameName());
        address.setText(product.getReceiverAddress());
        name.setText(product.getReceiver());
        phone.setText(product.getReceiverTel());
        code.setText(product.getZipCode());

        stock.setText(product.getStock() + product.getUnit());
        mCountAdapter.setNint(product.getUnit());
        txt_price.setText(product.getOriginalPrice() + "元/" + product.getCount() + product.getUnit());
        String vip = product.getVIPDiscount();
        String text = "";
        // The discount label and dis are set only for a real discount. For example "9" gives the
        // text "9折(name)", while "1", "0" or "" shows only "(name)".
        if (!"".equals(vip) && !"1".equals(vip) && !"0".equals(vip)) {
            text = text + vip + "折";
            dis = vip;
        }
        text = text + "(" + product.getName() + ")";
        unitPrice.setText(text);
        payType.setText(product.getPayType());
        mTxtBalance.setText("可用余额" + product.getAccountBalance());

        setPayNum(count);
    }

    /**
     * Takes a View so it can serve as a click handler. It refreshes the platform rows before
     * showing the dialog so they reflect the latest list.
     */
    public void payMethod(View view) {
        if (mPayMethods == null || mPayMethods.isEmpty()) {
            Toast.makeText(this, "目前只支持余额支付", Toast.LENGTH_LONG).show();
            return;
        }
        flushPayMethodView();
        mDialogPayMethod.show();
    }

    /**
     * Matches each platform by its display name against three fixed names; other names are
     * skipped, and the mLytJiuBaiKa row is never changed here. An IsAvilable value of 0 shows the
     * row with its icon, title and description; any other value hides it.
     */
    private void flushPayMethodView() {
        for (PayMethod payMethod : mPayMethods) {
            if ("支付宝".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytZhiFuBao.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMethod.getImgPath())) {
                        ImageLoader.getInstance().displayImage(payMethod.getImgPath(), mImgZhiFuBao);
                    }
                    mTxtTiTleZhiFuBao.setText(payMethod.getRateName());
                    mTxtContentZhiFuBao.setText(payMethod.getDescription());
                } else {
                    mLytZhiFuBao.setVisibility(View.GONE);
                }
            } else if ("银联".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytYinLian.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMethod.getImgPath())) {
                        ImageLoader.getInstance().displayImage(payMethod.getImgPath(), mImgYinLian);
                    }
                    mTxtTiTleYinLian.setText(payMethod.getRateName());
                    mTxtContentYinLian.setText(payMethod.getDescription());
                } else {
                    mLytYinLian.setVisibility(View.GONE);
                }
            } else if ("微信".equals(payMethod.getRateName())) {
                if (payMethod.getIsAvilable() == 0) {
                    mLytWeiXin.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMethod.getImgPath())) {
                        ImageLoader.getInstance().displayImage(payMethod.getImgPath(), mImgWeiXin);
                    }
                    mTxtTiTleWeiXin.setText(payMethod.getRateName());
                    mTxtContentWeiXin.setText(payMethod.getDescription());
                } else {
                    mLytWeiXin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds three reusable dialogs: the pay-method picker, the bottom count grid and the payment
     * password prompt. Their views are kept in fields so later calls refresh their content instead
     * of inflating them again.
     */
    private void initDialog() {
        View payMethodView = LayoutInflater.from(this).inflate(R.layout.item_gallery, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(payMethodView);
        builder.setCancelable(true);
        mDialogPayMethod = builder.create();


        ImageView cancelImage = (ImageView) payMethodView.findViewById(R.id.img_gallery_cancel);
        // The balance row has no field of its own; its clicks reach onClick through its id
        // R.id.lyt_balance.
        LinearLayout balance = (LinearLayout) payMethodView.findViewById(R.id.lyt_balance);
        mTxtBalance = (TextView) payMethodView.findViewById(R.id.txt_balance);

        mLytZhiFuBao = (LinearLayout) payMethodView.findViewById(R.id.lyt_zhifubao);
        mLytZhiFuBao.setOnClickListener(this);

        mLytWeiXin = (LinearLayout) payMethodView.findViewById(R.id.lyt_weixin);
        mLytWeiXin.setOnClickListener(this);

        mLytYinLian = (LinearLayout) payMethodView.findViewById(R.id.lyt_yinlian);
        mLytYinLian.setOnClickListener(this);

        mLytJiuBaiKa = (LinearLayout) payMethodView.findViewById(R.id.lyt_jiubaika);
        mLytJiuBaiKa.setOnClickListener(this);

        mImgZhiFuBao = (ImageView) payMethodView.findViewById(R.id.img_zhifubao);
        mImgYinLian = (ImageView) payMethodView.findViewById(R.id.img_yinlian);
        mImgWeiXin = (ImageView) payMethodView.findViewById(R.id.img_weixin);
        mImgJiuBaiKa = (ImageView) payMethodView.findViewById(R.id.img_jiubaika);


        mTxtTiTleZhiFuBao = (TextView) payMethodView.findViewById(R.id.txt_zhifubao_title);
        mTxtTiTleWeiXin = (TextView) payMethodView.findViewById(R.id.txt_weixin_title);
        mTxtTiTleYinLian = (TextView) payMethodView.findViewById(R.id.txt_yinlian_title);
        mTxtTiTleJiuBaiKa = (TextView) payMethodView.findViewById(R.id.txt_jiubaika_title);


        mTxtContentZhiFuBao = (TextView) payMethodView.findViewById(R.id.txt_zhifubao_content);
        mTxtContentWeiXin = (TextView) payMethodView.findViewById(R.id.txt_weixin_content);
        mTxtContentYinLian = (TextView) payMethodView.findViewById(R.id.txt_yinlian_content);
        mTxtContentJiuBaiKa = (TextView) payMethodView.findViewById(R.id.txt_jiubaika_content);


        balance.setOnClickListener(this);
        cancelImage.setOnClickListener(this);


        mView = LayoutInflater.from(this).inflate(R.layout.item_pay_count, null);
        mTxtCountInfo = (TextView) mView.findViewById(R.id.txt_count_info);
        mImgCountCancel = (ImageView) mView.findViewById(R.id.img_count_cancel);
        mTxtOk = (TextView) mView.findViewById(R.id.txt_ok);
        mGrdCount = (GridView) mView.findViewById(R.id.grd_count);
        mView.findViewById(R.id.txt_count_info).setVisibility(View.INVISIBLE);
        mTxtOk.setOnClickListener(this);
        mTxtOk.setText("确定");
        mImgCountCancel.setOnClickListener(this);
        mCountData = new ArrayList<>();


        // The grid offers the quantities 1 to 9. The last entry also sets the upper bound of 9
        // that onClick checks for typed input.
        for (int i = 1; i <= 9; i++) {
            mCountData.add(i + "");
        }
        mCountAdapter = new CountAdapter(this, mCountData, isCanInput);
        mCountAdapter.setRollData(new ArrayList<String>());
        mGrdCount.setAdapter(mCountAdapter);

        mGrdCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (product == null) {
                    return;
                }
                int count = Integer.parseInt(mCountData.get(position));
                // Stock arrives as a string and is parsed for each click. Choosing 5 with a stock
                // of "3" shows the over-stock toast and leaves both the selection and the price
                // unchanged.
                if (count > Integer.valueOf(product.getStock())) {
                    Toast.makeText(getApplicationContext(), "您选用的数量已经大于库存量", Toast.LENGTH_LONG).show();
                    return;
                }
                mCountAdapter.setSelectPosition(position);
                if (mCountDialog != null) {
                    mCountDialog.dismiss();
                }
                setPayNum(count);
            }
        });

        mCountAdapter.setOnInputListener(this);
        mCountDialog = new Dialog(this, R.style.customDialog);
        mCountDialog.setContentView(mView);
        mCountDialog.setCanceledOnTouchOutside(true);


        AlertDialog.Builder pwBuilder = new AlertDialog.Builder(this);

        View pwDialogView = LayoutInflater.from(this).inflate(R.layout.item_pwd_dialog, null);
        mTxtPwGame = (TextView) pwDialogView.findViewById(R.id.txt_game);

        mTxtPwAccount = (TextView) pwDialogView.findViewById(R.id.txt_account);
        mTxtPwAccount.setVisibility(View.GONE);
        mTxtPwMoney = (TextView) pwDialogView.findViewById(R.id.txt_money);
        mTxtPwForget = (TextView) pwDialogView.findViewById(R.id.txt_pw_forget);
        mTxtPwForget.setOnClickListener(this);
        ImageView imageView = ((ImageView) pwDialogView.findViewById(R.id.img_pwd_cancel));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPwDialog != null) {
                    mPwDialog.dismiss();
                }
            }
        });
        mPvInPut = (PasswordView) pwDialogView.findViewById(R.id.pv_input);

        pwBuilder.setView(pwDialogView);
        mPwDialog = pwBuilder.create();
    }

    /**
     * Recomputes every price label for the given count. The unit price is OriginalPrice / Count;
     * the total is count × unit price × VIPDiscount; the voucher is count × unit price ×
     * PayStarPercent / 1000, capped by getVoucher. Example: price 10 for 2 units, count 3,
     * discount 0.9 and percent 100 give unit 5, total 13.500 and voucher 1.5; with AccountStarPay
     * 1000 the cap makes it 1.0, so the amount due is 12.500.
     */
    private void setPayNum(int count) {
        this.count = count;
        double price = (Double.valueOf(product.getOriginalPrice()) / Double.valueOf(product.getCount()));
        // The discount is multiplied in directly as a factor, so a VIPDiscount of "0.9" charges 90
        // percent.
        double countPrice = (count * price) * Float.valueOf(product.getVIPDiscount());
        double payStartPercent = Double.valueOf(product.getPayStarPercent());//产品书卷代替率
        double voucher = (price * count) * payStartPercent / 1000;

        end_pay_num.setText(count + product.getUnit() + "=");
        total.setText((mThreeDecimalFormat.format(countPrice)) + "");

        // This label shows the undiscounted subtotal, count × unit price, without the fixed
        // three-decimal format.
        payNum.setText((count * price) + "元");

        // The voucher is subtracted only from the should-pay label, never from the total label,
        // and only when the switch is on and the voucher row is visible.
        if ("on".equals(tsgs)) {
            if (lyt_star.getVisibility() == View.VISIBLE) {
                countPrice = countPrice - getVoucher(voucher);
            }
        }
        // submit parses this label back after removing the "应付￥" prefix, so the prefix and the
        // number format must stay in step with that parsing.
        txt_pay_should.setText("应付￥" + mThreeDecimalFormat.format(countPrice));
        setVoucher();
        if (help.getVisibility() == View.VISIBLE) {
            setHelpData();
        }
    }

    /**
     * Caps the wanted voucher deduction at the user's voucher balance, AccountStarPay / 1000 yuan,
     * and stores the result in the voucher field. Example: wanting 1.5 with a balance of 800 gives
     * 0.8.
     */
    private Double getVoucher(Double cuontVoucher) {
        double balance = Double.valueOf(product.getAccountStarPay()) / 1000;
        if (cuontVoucher > balance) {
            voucher = balance;
            cuontVoucher = balance;
        } else {
            voucher = cuontVoucher;
        }
        return cuontVoucher;
    }

    /**
     * The content view is set again after show(), and the window is then stretched to full width,
     * anchored to the bottom, dimmed behind and given the slide-style animation.
     */
    private void showCountDialog() {
        mCountDialog.show();
        mCountDialog.setContentView(mView);
        mCountDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = mCountDialog.getWindow();
        window.setWindowAnimations(R.style.my_dialog_style2);
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.alpha = 0.99f;
        params.horizontalMargin = 0f;//dialog的横向边距未充满全屏，设置为0
        params.verticalMargin = 0f;//dialog的竖向边距未充满全屏，设置为0
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);

    }

    /**
     * Counts completions of the two startup requests: the first only sets the flag, and the second
     * dismisses the progress dialog.
     */
    private void closeDialog() {
        if (isCloseDialog) {
            dismiss();
        } else {
            isCloseDialog = true;
        }
    }

    /**
     * Example: a voucher of 0.8 is shown as "800.0卷抵用0.8元".
     */
    private void setVoucher() {
        vouchers.setText(voucher * 1000 + "卷抵用" + voucher + "元");
    }

    public void payNum(View view) {
        if (!mCountDialog.isShowing()) {
            showCountDialog();
        }
    }

    /**
     * Expects the switch view to carry a tag of "on" or "off". Tag "on" switches the state to off
     * and shows the off image; any other tag switches it on. The prices and help text are then
     * rebuilt with the new state.
     */
    public void vouchers(View view) {
        String tag = view.getTag().toString();
        int resId = R.mipmap.switch_on;
        if (tag.equals("on")) {
            tsgs = "off";
            resId = R.mipmap.switch_off;
        } else {
            tsgs = "on";
        }

        ((ImageView) view).setImageResource(resId);
        view.setTag(tsgs);

        setPayNum(count);
        setHelpData();
    }

    /**
     * Toggles the price breakdown together with its bottom image, then rebuilds the breakdown
     * text.
     */
    public void help(View view) {
        View v = findViewById(R.id.img_help_bottom);
        if (help.getVisibility() != View.VISIBLE) {
            help.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            help.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
        setHelpData();
    }

    /**
     * Builds the breakdown as the price-per-units text, then "x" plus count and unit, then "x"
     * plus the discount when dis is set, and finally, when the voucher applies, "-voucher元（抵用卷）="
     * plus the current total label. Example: "10元/2件x3件x9折-1.0元（抵用卷）=13.500元".
     */
    private void setHelpData() {
        String text = "";

        if (tsgs.equals("on")) {
            if (lyt_star.getVisibility() == View.VISIBLE) {
                text = "-" + voucher + "元（抵用卷）" + "=" + total.getText() + "元";
            }
        }

        String num = txt_price.getText().toString() + "x" + count + product.getUnit();
        if (!"".equals(dis) && dis != null) {
            num = num + "x" + dis + "折";
        }

        String price = num + text;
        helpPrice.setText(price);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_ok:
                if (!isCanInput || inputString == 0 || product == null) {
                    mCountDialog.dismiss();
                    return;
                }

                // The remainder must be 0 for the quantity to be accepted; with multiple = 1 it
                // always is.
                int yushu = inputString % multiple;
                int minInput = 1;
                // The upper bound is the last grid value, 9. Typing 12 shows "请输入1-9之间的数" and
                // keeps the dialog open.
                int maxInput = Integer.valueOf(mCountData.get(mCountData.size() - 1));
                if (inputString > maxInput || inputString < minInput) {
                    Toast.makeText(this, "请输入" + minInput + "-" + maxInput + "之间的数", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (yushu != 0) {
                    Toast.makeText(this, "请输入" + multiple + "的整数倍", Toast.LENGTH_SHORT).show();
                } else {
                    setPayNum(inputString);
                    mCountDialog.dismiss();
                }
                break;
            case R.id.img_gallery_cancel:
                cancel(view);
                break;
            // Only the balance method shows the voucher row, so only it can get a voucher
            // deduction. Prices are recomputed after the row becomes visible.
            case R.id.lyt_balance:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethods = "余额充值";
                    payMethod.setText(payMethods);
                    lyt_star.setVisibility(View.VISIBLE);
                    setPayNum(count);
                    setHelpData();
                }
                break;
            case R.id.img_count_cancel:
                cancel(view);
                break;
            // Online methods hide the voucher row, so the recomputed should-pay amount has no
            // deduction.
            case R.id.lyt_zhifubao:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethods = "支付宝";
                    payMethod.setText(payMethods);
                    lyt_star.setVisibility(View.GONE);
                    setPayNum(count);
                    setHelpData();
                }
                break;
            case R.id.lyt_yinlian:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethods = "银联";
                    setPayNum(count);
                    lyt_star.setVisibility(View.GONE);
                    payMethod.setText(payMethods);
                    setHelpData();
                }
                break;
            case R.id.lyt_weixin:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethods = "微信";
                    payMethod.setText(payMethods);
                    lyt_star.setVisibility(View.GONE);
                    setPayNum(count);
                    setHelpData();
                }
                break;
            case R.id.img_pwd_cancel:
                cancel(view);
                break;
        }
    }

    /**
     * Closes whichever of the three dialogs is showing; it serves as the shared handler for every
     * cancel icon.
     */
    public void cancel(View view) {
        if (mCountDialog != null && mCountDialog.isShowing()) {
            mCountDialog.dismiss();
        }
        if (mDialogPayMethod != null && mDialogPayMethod.isShowing()) {
            mDialogPayMethod.dismiss();
        }
        if (mPwDialog != null && mPwDialog.isShowing()) {
            mPwDialog.dismiss();
        }
    }

    /**
     * Receives the text typed into the count grid. Empty text is ignored, so inputString keeps its
     * previous value.
     */
    @Override
    public void onInPut(CharSequence info) {
        String s = info.toString();
        if (s == null || "".equals(s)) {
            return;
        }
        inputString = Integer.valueOf(s);
    }

    /**
     * Takes a View so it can serve as a click handler. Receiver name, address and phone are
     * required in that order, and only the first missing one is reported; zip code and message may
     * be empty.
     */
    public void submit(View view) {
        String name = this.name.getText().toString();
        String address = this.address.getText().toString();
        String phone = this.phone.getText().toString();
        String code = this.code.getText().toString();
        String msg = this.msg.getText().toString();

        if (Utils.isNull(name)) {
            Toast.makeText(this, "请您输入收件人名称", Toast.LENGTH_LONG).show();
        } else if (Utils.isNull(address)) {
            Toast.makeText(this, "请您输入收件人地址", Toast.LENGTH_LONG).show();
        } else if (Utils.isNull(phone)) {
            Toast.makeText(this, "请您输入收件人联系电话", Toast.LENGTH_LONG).show();
        } else {
            // The amount due is read back from the should-pay label rather than recomputed, so it
            // includes any voucher deduction shown there.
            money = Double.valueOf(txt_pay_should.getText().toString().replace("应付￥", ""));
            String goodName = product.getGameName();

            // A user who is not logged in is sent to LoginActivity with isPayEntity set, and no
            // order is placed.
            if (!myApplication.isLogin()) {
                // 没有登录
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isPayEntity", true);
                startActivity(intent);
                Toast.makeText(this, "您尚未登录，请先进行登录", Toast.LENGTH_SHORT).show();
            } else {
                // Balance payment first compares the amount with the loaded account balance, then
                // asks for the password. The three online methods all go to commitOrderOnLine, and
                // any other label does nothing.
                if (payMethods.equals("余额充值")) {
                    if (money > Double.valueOf(product.getAccountBalance())) {
                        Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                    } else {
                        showPwDialog(goodName, "", money, name, phone, address, code, msg);
                    }
                } else if (payMethods.equals("支付宝")) {
                    commitOrderOnLine(goodName, money, false, oldOrderNo, msg, name, phone, code, address);
                } else if (payMethods.equals("微信")) {
                    commitOrderOnLine(goodName, money, false, oldOrderNo, msg, name, phone, code, address);
                } else if (payMethods.equals("银联")) {
                    commitOrderOnLine(goodName, money, false, oldOrderNo, msg, name, phone, code, address);
                }
            }
        }
    }



    /**
     * Resets and shows the password prompt for the given amount. Entering the last digit stores
     * pwd and calls commitOrder with the captured order details, so each completed entry sends one
     * order.
     */
    private void showPwDialog(final String goodFood, final String area, final double money, final String name, final String phone, final String add, final String code, final String msg) {
        mPwDialog.show();
        mPwDialog.getWindow().setWindowAnimations(R.style.my_dialog_style2);
        mPvInPut.clearSecurityEdit();
        mPvInPut.getSecurityEdit().setFocusable(true);
        mTxtPwMoney.setText("￥" + money);
        mPvInPut.getSecurityEdit().setFocusableInTouchMode(true);
        mTxtPwGame.setText(product.getGameName());
        mPvInPut.getSecurityEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPvInPut.setSecurityEditCompleListener(new PasswordView.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                Log.d("test", "输入的支付密码为---------------->");
                pwd = num;
                commitOrder(goodFood, area, money, false, name, phone, add, code, msg);
            }
        });
        // After 500 ms a timer thread asks the input method to show the keyboard for the password
        // field, then cancels the timer so it runs only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager methodManager = (InputMethodManager) mPvInPut.getSecurityEdit().getContext().getSystemService(INPUT_METHOD_SERVICE);
                methodManager.showSoftInput(mPvInPut.getSecurityEdit(), 0);
                timer.cancel();
            }
        }, 500);

    }

    /**
     * Sends the balance order. The amount goes out as a two-decimal string, the count and
     * getMoney(count) undiscounted subtotal are sent too, and the password comes from pwd. On
     * success the first result entry and the amount open PayResultActivity. If the error is
     * flagged isSkip, the session is cleared and login is started for result code 1.
     */
    private void commitOrder(String game, String area, double money, boolean isFocus, String name, String phone, String add, String code, String msg) {
        if (mPwDialog != null) {
            mPwDialog.dismiss();
        }
        showDialog();
        CenterManager manager = new CenterManager();
        manager.CommitOrder("IAccount", "GeneratePayOrder", OkHttpConfig.BASE_URL,
                myApplication.getUserID(),
                myApplication.getDeviceID(),
                myApplication.getLoginCode(),
                "",
                "",
                "",
                "",
                product.getUnit(),
                game,
                "0",
                area,
                getBigDecimalMoney(money),
                count + "",
                "0",
                isFocus ? "1" : "0",
                "",
                pwd,
                getMoney(count),
                oldOrderNo,
                name,
                phone,
                add,
                code,
                msg,
                product.getGID(),
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("order", "result---------->" + result);
                        Log.d("order", "result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (object.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                CommitResult commitResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), CommitResult.class);
                                Intent intent = new Intent(getApplicationContext(), PayResultActivity.class);
                                intent.putExtra("entry", commitResult.getResult_info().get(0));
                                intent.putExtra("Order", commitResult.getResult_info().get(0).getOrderNo());
                                intent.putExtra("OrderID", commitResult.getResult_info().get(0).getID());
                                intent.putExtra("Money", money + "");
                                intent.putExtra("botton", "完成");
                                intent.putExtra("title", "订单支付成功");
                                intent.putExtra("back", getTitleString());
                                startActivity(intent);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(getApplicationContext(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "支付结果未知，请查看订单", Toast.LENGTH_LONG).show();
                        }
                        // The progress dialog is released after the success, error and
                        // parse-failure paths alike; onFailed releases it as well.
                        dismiss();
                    }

                    @Override
                    public void onFailed(String error) {
                        dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Intent intent = new Intent(this, PayResultActivity.class);
                intent.putExtra("entry", mCommitResult.getResult_info().get(0));
                intent.putExtra("Order", mCommitResult.getResult_info().get(0).getOrderNo());
                intent.putExtra("OrderID", mCommitResult.getResult_info().get(0).getID());
                intent.putExtra("isInjection", false);
                intent.putExtra("Money", money + "");
                intent.putExtra("botton", "完成");
                intent.putExtra("title", "订单支付成功");
                intent.putExtra("back", getTitleString());
                startActivity(intent);
            } else if (str.equalsIgnoreCase("fail")) {
                Toast.makeText(this, "支付取消！", Toast.LENGTH_LONG).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                Toast.makeText(this, "支付取消！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Converting through the decimal string keeps the visible digits before rounding half-up to
     * two places. For example 12.505 becomes "12.51" and 13.5 becomes "13.50".
     */
    private String getBigDecimalMoney(Double money) {
        return new BigDecimal(money + "").setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Creates an online order for the chosen platform, sending the platform id from getOtherID and
     * the same amount and subtotal fields as the balance order, but no password. On success it
     * keeps the result in mCommitResult, reads the external order number into tn and calls toPay.
     */
    private void commitOrderOnLine(String goodName, double money, boolean isFocus, String oldOrderNo, String leaveMessage, String name, String phone, String code, String add) {
        CenterManager manager = new CenterManager();
        showDialog();
        manager.CommitOrderOnLine("IAccount", "GenerateOnlineOrder", OkHttpConfig.BASE_URL,
                myApplication.getUserID(),
                myApplication.getDeviceID(),
                myApplication.getLoginCode(),
                "",
                "",
                "",
                product.getUnit(),
                goodName,
                "",
                getBigDecimalMoney(money),
                count + "",
                isFocus ? "1" : "0",
                getOtherID(payMethods),
                getMoney(count),
                oldOrderNo,
                name,
                phone,
                add,
                code,
                leaveMessage,
                product.getGID(),
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("order", "result---------->" + result);
                        Log.d("order", "result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (object.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                mCommitResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), CommitResult.class);
                                tn = mCommitResult.getResult_info().get(0).getOrderOtherNo();
                                toPay();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(getApplicationContext(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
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
                });
    }

    /**
     * Only the 银联 branch starts an external payment call, passing tn and the progress dialog. The
     * 支付宝 and 微信 branches only show a toast.
     */
    private void toPay() {
        if (TextUtils.isEmpty(tn)) {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_SHORT).show();
        } else {
            if ("银联".equals(payMethods)) {
                EzfMpAssist.startPay(this, tn, "00", dialog);
            } else if ("支付宝".equals(payMethods)) {
                Toast.makeText(this, "支付宝支付", Toast.LENGTH_SHORT).show();
            } else if ("微信".equals(payMethods)) {
                Toast.makeText(this, "微信", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the PPID of the platform whose name matches exactly, "无" when the platform list is
     * empty, and "未知" when no entry matches.
     */
    public String getOtherID(String name) {
        if (mPayMethods.size() != 0) {
            for (PayMethod payMethod : mPayMethods) {
                if (name.equals(payMethod.getRateName())) {
                    return payMethod.getPPID() + "";
                }
            }
        } else {
            return "无";
        }
        return "未知";
    }

    /**
     * Subtotal before discount and voucher, sent as a plain double string. For example, price 10
     * for 2 units and count 3 give "15.0".
     */
    private String getMoney(int count) {
        double totalMoney = (Double.valueOf(product.getOriginalPrice()) / Double.valueOf(product.getCount())) * count;
        return totalMoney + "";
    }

}
