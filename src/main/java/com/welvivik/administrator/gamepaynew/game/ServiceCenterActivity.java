/*
 * Runs a game recharge screen: it fetches one game's pay details, lets the user pick a preset
 * count or type an amount, prices it with a VIP discount and optional points deduction, and passes
 * the order to a payment screen. onCreate reads intent extras, binds views and dialogs, then
 * initData1 requests the details; a successful reply goes through flushData, which parses the
 * options, into flushView, which builds the grid adapter and ends by calling flushCountView.
 * flushCountView and inputView share totalStar, totalStarShould, totalMoney and moneyShould and
 * write the price texts that submit later reads back. onActivityResult handles replies from the
 * login and payment screens.
 */
package com.welvivik.administrator.gamepaynew.game;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.AddType;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayActivity;
import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;
import com.welvivik.administrator.gamepaynew.addition.entry.ShortcutEntry;
import com.welvivik.administrator.gamepaynew.addition.sort.AreaDialog;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.game.adapter.CountAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameInfoResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GamePayType;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.myaccount.AccountSafeActivity;
import com.welvivik.administrator.gamepaynew.util.NetWorkUtil;
import com.welvivik.administrator.gamepaynew.util.ScreenUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.PasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also acts as the click listener for its own layout and for the rows of the pay-method dialog, so
 * onClick sees view IDs from both view trees.
 */
public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgSwitch, mImgCountCancel;
    private RadioButton mRdoButton;
    private TextView mTxtServiceName, mTxtContentWeiXin, mTxtContentZhiFuBao, mTxtContentYinLian, mTxtContentJiuBaiKa;
    private TextView mTxtTiTleZhiFuBao, mTxtTiTleWeiXin, mTxtTiTleYinLian, mTxtTiTleJiuBaiKa;
    private LinearLayout mLytPayMethod, mLytZhiFuBao, mLytWeiXin, mLytYinLian, mLytCount, mLytJiuBaiKa, mLytStar;
    private ImageView mImgZhiFuBao, mImgWeiXin, mImgYinLian, mImgJiuBaiKa;
    private TextView mTxtCountName, mTxtMoneyName, mTxtStar, mTxtPwAccount, mTxtPwMoney, mTxtPwGame, mTxtPwForget;
    private EditText mEdtAccount;
    private TextView mTxtPayShould, mTxtBalance, mTxtTotalMoney, mTxtPayMethod;


    /**
     * True while points deduction is on; it chooses whether the total shows moneyShould or the
     * VIP-discounted price without points, and it is sent to the payment screen.
     */
    private boolean isOpenSwitch;
    /**
     * Game ID from the "GID" extra, -1 when absent; a shortcut entry in onCreate replaces it, and
     * -1 stops initData1 from sending any request.
     */
    private int GID;
    private String service, account, count;
    private String pwd;
    /**
     * Price after the VIP discount minus the yuan value of the points used; it is recomputed by
     * flushCountView and inputView.
     */
    private double moneyShould;
    /**
     * Points allowed per yuan of order value, copied from the first pay type's percent field;
     * totalStar is this times the order money.
     */
    private int star;
    private AlertDialog mDialogPayMethod;
    private String accType, payMethod;
    /**
     * 是否有焦点 0 无 1有
     */
    private boolean isFocus, isCanInput, isCanPay;
    private GridView mGrdCount;
    private CountAdapter mCountAdapter;

    /**
     * 是否有提示功能
     */
    private boolean isHelp;
    /**
     * 广告提示
     */
    private TextView advertising;

    /**
     * Points the account can spend; a cap on totalStarShould.
     */
    private int starBalance;
    /**
     * Raw per-yuan points value from the server; 0 keeps the points switch from being turned on.
     */
    private int starShould;
    /**
     * Account balance parsed from the game details when the field is non-empty.
     */
    private double balance;

    private ArrayList<PayMethod> mPayMethods;
    /**
     * Preset counts, the part after '|' in each "price|count" item of the number list; rollData
     * keeps the matching prices in the same order.
     */
    private ArrayList<String> mCountData;

    private Dialog mPwDialog;
    private PasswordView mPvInPut;
    /**
     * Same points-per-yuan value as oneYuanEqualStar, parsed again in flushData.
     */
    private double oneyuan;
    private ImageView image;
    private GameInfo gameInfo;
    /**
     * Stock of the first pay type; stays at its earlier value if parsing fails, and isCanPay is
     * true only when it is above zero.
     */
    private long stock;
    /**
     * Earlier order number from the "OrderNo" extra, made "" when missing so it can be sent on
     * without a null check.
     */
    private String oldOrderNo;
    private Notice mNotice;
    private CommitResult mCommitResult;
    private ShortcutEntry shortcutEntry;

    /**
     * 是否是快捷充值进入
     */
    private boolean isRapid = false;

    private double totalMoney;
    /**
     * totalStar is the points limit for this order (star times money); totalStarShould is that
     * limit capped at starBalance, the number actually used.
     */
    private int totalStar;
    private int totalStarShould;
    private int payOrderCanStarPayNum;
    private int payOrderStarPayNum;
    /**
     * Formats with at least one integer digit and exactly two decimals, e.g. 42 becomes "42.00";
     * every price text uses it, and submit parses those texts back.
     */
    private DecimalFormat mThreeDecimalFormat = new DecimalFormat("0.00");

    /**
     * Order matters: initData must read GID before the shortcut entry can replace it, initView and
     * initDialog must bind the views before initData1's callback fills them, and initData1 comes
     * last so it uses the final GID.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        myApplication.addActivity(this, AddType.PAY);
        setShowTitle(false);
        isOpenSwitch = true;
        isFocus = true;
        isHelp = false;
        payMethod = "余额充值";
        initData();
        initView();
        initDialog();
        // A parcelable "entry" extra marks shortcut recharge; its GID string replaces the intent's
        // GID, and flushView later takes the account from it.
        shortcutEntry = getIntent().getParcelableExtra("entry");
        if (shortcutEntry != null) {
            isRapid = true;
            GID = Integer.parseInt(shortcutEntry.getGID());
        }
        initData1();
    }

    /**
     * Replaces the whole content view with a separate layout and hides the title again, since
     * setContentView drops the earlier views.
     */
    private void setShortcut() {
        setContentView(R.layout.constructio_layout);
        setShowTitle(false);
    }

    /**
     * Goes through the double's string form so the BigDecimal holds the printed decimal, then
     * rounds half up to two places, e.g. 2.345 gives "2.35" and 3.0 gives "3.00".
     */
    private String getBigDecimalMoney(Double money) {
        BigDecimal bg3 = new BigDecimal(money + "");
        return bg3.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds two dialogs from inflated layouts and wires the count grid. The pay-method dialog
     * rows send clicks to this activity's onClick; the password dialog keeps its own text fields
     * and its forget link. It must run after initView's setContentView, because the grid is looked
     * up in the activity layout.
     */
    private void initDialog() {
        View payMethodView = LayoutInflater.from(this).inflate(R.layout.item_gallery, null);
        //选择支付方式对话框
        AlertDialog.Builder building = new AlertDialog.Builder(this);
        building.setView(payMethodView);
        building.setCancelable(true);

        mDialogPayMethod = building.create();
        ImageView imgGalleryCancel = (ImageView) payMethodView.findViewById(R.id.img_gallery_cancel);
        LinearLayout balance = (LinearLayout) payMethodView.findViewById(R.id.lyt_balance);
        // mTxtBalance is a row inside the dialog, not in the activity layout; it is bound here
        // because the dialog view only exists after this inflate.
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
        imgGalleryCancel.setOnClickListener(this);

        //支付密码
        AlertDialog.Builder pwdBuilder = new AlertDialog.Builder(this);
        View pwdView = LayoutInflater.from(this).inflate(R.layout.item_pwd_dialog, null);
        mTxtPwGame = (TextView) pwdView.findViewById(R.id.txt_game);
        mTxtPwAccount = (TextView) pwdView.findViewById(R.id.txt_account);
        mTxtPwMoney = (TextView) pwdView.findViewById(R.id.txt_money);

        mTxtPwForget = (TextView) pwdView.findViewById(R.id.txt_pw_forget);
        mTxtPwForget.setOnClickListener(this);

        ImageView imgPwdCancel = (ImageView) pwdView.findViewById(R.id.img_pwd_cancel);
        // Cancel only closes the password dialog; no other state is changed.
        imgPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPwDialog != null) {
                    mPwDialog.dismiss();
                }
            }
        });
        mPvInPut = (PasswordView) pwdView.findViewById(R.id.pv_input);
        pwdBuilder.setView(pwdView);
        mPwDialog = pwdBuilder.create();

        //充值数量
        mGrdCount = (GridView) findViewById(R.id.grd_count);
        // Selecting a preset marks it in the adapter, takes the count text at that position and
        // reprices with pay type 0; count must match a list entry so getMoney can find its price.
        mGrdCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCountAdapter.setSelectPosition(position);
                count = mCountData.get(position);
                flushCountView(0);
            }
        });
    }

    /**
     * Reprices a typed money amount. For example, with star 10, input 50, starBalance 300,
     * oneYuanEqualStar 100 and VIP discount 0.9: totalStar is 500, capped to 300, which is worth
     * 3.0 yuan, so moneyShould = 50 × 0.9 − 3 = 42.0. With a ratio of 10, count becomes "500".
     */
    private void inputView(int payType, int input) {
        GamePayType gamePayType = gameInfo.getPayTypes().get(payType);
        String vip = gamePayType.getVIPDiscount();
        GamePayType.NumSelect numSelect = gamePayType.getNumSelect();
        // The points limit scales with the typed amount: star points per yuan of input.
        totalStar = star * input;
        //是否大于最大可用积分
        if (totalStar > starBalance) {
            totalStarShould = starBalance;
        } else {
            totalStarShould = totalStar;
        }

        // Yuan value of the points used; oneYuanEqualStar is a double, so the division keeps
        // fractions before the cast to float.
        float balanceMoneyInput = (float) (totalStarShould / oneYuanEqualStar);
        mTxtStar.setText("可用" + totalStarShould + "点优惠" + balanceMoneyInput + "元");
        token.setText("本次积分使用上限" + totalStar + "戳我获得更多积分");

        double vipDouble = Double.parseDouble(vip);
        totalMoney = input;
        moneyShould = totalMoney * vipDouble - (totalStarShould / oneYuanEqualStar);
        // Converts money to the item count through the pay type's ratio; the result is kept as
        // text because count is also sent on as text.
        count = numSelect.getRatio() * input + "";

        // The total shows the deducted price only while the switch is on, otherwise only the VIP
        // discount; the "应付：￥" line always shows the undiscounted amount, and submit reads both
        // texts back.
        mTxtTotalMoney.setText("￥" + (isOpenSwitch ? mThreeDecimalFormat.format(moneyShould) : mThreeDecimalFormat.format(totalMoney * vipDouble)));
        mTxtPayShould.setText("应付：￥" + mThreeDecimalFormat.format(totalMoney));

    }

    /**
     * Reprices the selected preset in the same way as inputView, but the money comes from
     * getMoney(count), the price paired with count in the number list. For example, with list
     * "50|500&100|1000" and count "500", money is 50.0.
     */
    private void flushCountView(int payType) {
        GamePayType gamePayType = gameInfo.getPayTypes().get(payType);
        String vip = gamePayType.getVIPDiscount();
        double money = Double.parseDouble(getMoney(count + ""));
        // The points limit is truncated to an int after multiplying by a possibly fractional
        // price.
        totalStar = (int) (star * money);
        //是否大于最大可用积分
        if (totalStar > starBalance)
            totalStarShould = starBalance;
        else {
            totalStarShould = totalStar;
        }
        float balanceMoneyInput = (float) (totalStarShould / oneYuanEqualStar);
        mTxtStar.setText("可用" + totalStarShould + "点，优惠" + balanceMoneyInput + "元");
        token.setText("本次积分使用上限" + totalStar + "。戳我获得更多积分");
        double vipDouble = Double.parseDouble(vip);
        totalMoney = money;
        moneyShould = totalMoney * vipDouble - (totalStarShould / oneYuanEqualStar);
        if (isOpenSwitch) {
            mTxtTotalMoney.setText("￥" + mThreeDecimalFormat.format(moneyShould));
        } else {
            mTxtTotalMoney.setText("￥" + mThreeDecimalFormat.format(totalMoney * vipDouble));
        }
        mTxtPayShould.setText("应付：￥" + mThreeDecimalFormat.format(totalMoney));
    }

    /**
     * Binds the activity's views; onCreate calls it after initData, so no view is read before this
     * runs.
     */
    private void initView() {
        mLytStar = (LinearLayout) findViewById(R.id.lyt_star);
        mLytCount = (LinearLayout) findViewById(R.id.lyt_pay_count);
        mLytCount.setOnClickListener(this);

        mLytPayMethod = (LinearLayout) findViewById(R.id.lyt_gallery);
        mLytPayMethod.setOnClickListener(this);

        mImgSwitch = (ImageView) findViewById(R.id.img_switch);
        mImgSwitch.setOnClickListener(this);

        mRdoButton = (RadioButton) findViewById(R.id.rdo_pay_type1);
        mTxtServiceName = (TextView) findViewById(R.id.txt_service_name);
        mTxtTotalMoney = (TextView) findViewById(R.id.txt_total_money);
        mTxtCountName = (TextView) findViewById(R.id.txt_count_name);
        mTxtMoneyName = (TextView) findViewById(R.id.txt_money_name);
        mTxtStar = (TextView) findViewById(R.id.txt_star);
        mRdoButton = (RadioButton) findViewById(R.id.rdo_pay_type1);
        mEdtAccount = (EditText) findViewById(R.id.edt_account_name);
        mTxtPayShould = (TextView) findViewById(R.id.txt_pay_should);
        mTxtPayMethod = (TextView) findViewById(R.id.txt_pay_method);
        advertising = (TextView) findViewById(R.id.advertising);
        lyt_pay_type = findViewById(R.id.lyt_pay_type);
        image = (ImageView) findViewById(R.id.image);
        token = (TextView) findViewById(R.id.token);
    }

    /**
     * Sends the game-detail request only for a real GID and shows the loading dialog first. The
     * reply is decrypted and checked: result_code 100 fills gameInfo, mPayMethods and
     * oneYuanEqualStar, any other code shows the server's error text when there is one. flushData
     * runs only when gameInfo is set, and the loading dialog is closed on success and on failure.
     */
    private void initData1() {
        if (GID != -1) {
            showDialog();
            FirstManager firstManager = new FirstManager();
            firstManager.getPayCenter("IGame", "GetGameDetail",
                    OkHttpConfig.BASE_URL,
                    GID + "",
                    myApplication.getUserID(),
                    myApplication.getDeviceID(),
                    myApplication.getLoginCode(), new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            Log.i("first", "result1----------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            try {
                                JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                int result_code = jsonObject.getInt("result_code");
                                // Only 100 counts as success; the whole reply is then parsed again
                                // with Gson, and the first entry of result_info is taken as the
                                // game.
                                if (result_code == 100) {
                                    Gson gson = new Gson();
                                    GameInfoResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), GameInfoResult.class);
                                    gameInfo = result1.getResult_info().get(0);
                                    mPayMethods = gameInfo.getThirdPartyPay();
                                    // Needs the points-per-yuan value before flushData, because
                                    // the price methods divide by it.
                                    oneYuanEqualStar = Double.parseDouble(gameInfo.getOneYuanEqualStar());
                                } else {
                                    Gson gson = new Gson();
                                    ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                    if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                        errTips(result1.getResult_info().get(0).getError());
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                errTips("数据解析失败");
                            }
                            if (gameInfo != null) {
                                flushData();
                            }
                            setCloseDialog();
                        }

                        @Override
                        public void onFailed(String error) {
                            setCloseDialog();
                            errTips(error);
                        }
                    });
        }

    }

    private void setCloseDialog() {
        dismiss();
    }

    /**
     * Reads the first stored notice of set 2 and the launch extras. count becomes "0" when no
     * "count" extra is given, which flushData treats as "use the default selection".
     */
    private void initData() {
        ArrayList<Notice> notices = DBUtil.getInstance(this).queryNoticeByNoticeSet(2);
        if (notices != null && notices.size() > 0) {
            mNotice = notices.get(0);
        }
        mCountData = new ArrayList<>();
        GID = getIntent().getIntExtra("GID", -1);
        oldOrderNo = getIntent().getStringExtra("OrderNo");
        if (oldOrderNo == null) {
            oldOrderNo = "";
        }
        service = getIntent().getStringExtra("GameName");
        account = getIntent().getStringExtra("GameAccount");
        count = getIntent().getIntExtra("count", 0) + "";

    }


    /**
     * Turns the first pay type into screen state: account type, stock, balance, points and the
     * preset lists, then trims the grid and picks a default count before calling flushView. The
     * pay-type row is shown only when the game has more than one pay type.
     */
    private void flushData() {
        if (gameInfo.getPayTypes().size() > 1) {
            lyt_pay_type.setVisibility(View.VISIBLE);
            findViewById(R.id.lyt_pay_type_line).setVisibility(View.VISIBLE);
        }
        oneyuan = Double.parseDouble(gameInfo.getOneYuanEqualStar());
        if (gameInfo != null) {
            // AcctTypes is a '&'-joined list; only the first type is used for the order.
            String[] types = gameInfo.getAcctTypes().split("&");
            if (types != null && types.length > 0) {
                accType = types[0];
            } else {
                accType = "";
            }
            service = gameInfo.getGameName();

            try {
                stock = Long.parseLong(gameInfo.getPayTypes().get(0).getStock());
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(gameInfo.getAccountBalance())) {
                balance = Double.parseDouble(gameInfo.getAccountBalance());
            }
            if (!TextUtils.isEmpty(gameInfo.getAccountStarPay())) {
                starBalance = Integer.parseInt(gameInfo.getAccountStarPay());
            }

            // star and starShould change only when the first pay type has a non-empty percent;
            // otherwise both keep earlier values.
            if (!TextUtils.isEmpty(gameInfo.getPayTypes().get(0).getPayStarPercent())) {
                String sStar = gameInfo.getPayTypes().get(0).getPayStarPercent();
                starShould = 0;
                if (!TextUtils.isEmpty(sStar)) {
                    starShould = Integer.parseInt(sStar);
                }
                star = starShould;
            }

            // Number list format is "price|count" items joined by '&', e.g. "50|500&100|1000";
            // each item puts its price into rollData and its count into mCountData, at the same
            // index.
            String countMoney = gameInfo.getPayTypes().get(0).getNumSelect().getNumList();

            if (!TextUtils.isEmpty(countMoney)) {
                mCountData.clear();
                rollData.clear();
                String[] countMoneys = countMoney.split("&");
                if (countMoneys != null) {
                    for (String money : countMoneys) {
                        String[] val = money.split("\\|");
                        if (val != null) {
                            rollData.add(val[0]);
                            mCountData.add(val[1]);
                        }
                    }
                }

            }

            // A negative ratio means no typed amount; see isCanInput.
            int multiple = gameInfo.getPayTypes().get(0).getNumSelect().getRatio();
            if (multiple < 0) {
                isCanInput = false;
            } else {
                isCanInput = true;
            }
            // Without typed input, more than four presets get a two-row grid (two 50dp rows plus
            // 8dp) and at most eight items; with typed input the list keeps four items and the
            // height is left as it is; four or fewer presets get one 50dp row.
            int num = mCountData.size();
            if (num > 4 && isCanInput == false) {
                mGrdCount.getLayoutParams().height = Utils.dip2px(this, 50) * 2 + Utils.dip2px(this, 8);
                if (num > 8) {
                    mCountData = new ArrayList<>(mCountData.subList(0, 8));
                }
            } else if (num > 4) {
                mCountData = new ArrayList<>(mCountData.subList(0, 4));
            } else {
                mGrdCount.getLayoutParams().height = Utils.dip2px(this, 50);
            }

            // The default selection uses the same "price|count" form, so its count part becomes
            // the preselected count.
            if (TextUtils.isEmpty(count) || "0".equals(count)) {
                count = gameInfo.getPayTypes().get(0).getNumSelect().getDefaultSelect().split("\\|")[1];
            }

            flushView();
        }

    }

    /**
     * Fills the screen from gameInfo and builds the grid adapter; the last step,
     * flushCountView(0), recomputes and overwrites the price and points texts written in the
     * middle of this method.
     */
    private void flushView() {
        ImageLoader.getInstance().displayImage(gameInfo.getGameIconUrl(), image);
        String tips = gameInfo.getPayTypes().get(0).getTips();
        if (tips != null && !"".equals(tips)) {//更新广告
            advertising.setVisibility(View.VISIBLE);
            advertising.setText(tips);
        }

        mCountAdapter = new CountAdapter(this, mCountData, isCanInput);
        GamePayType.NumSelect numSelect = gameInfo.getPayTypes().get(0).getNumSelect();
        double pay = Double.parseDouble(gameInfo.getPayTypes().get(0).getOriginalPrice());
        // Limits typed digits to the length of the largest allowed money value, e.g. maxNum 10000,
        // ratio 10 and price 1.0 give 1000, so four digits.
        mCountAdapter.setInPutLen(((int) (numSelect.getMaxNum() / numSelect.getRatio() * pay) + "").length());
        mCountAdapter.setOnInputListener(new CountAdapter.OnInputListener() {
            @Override
            public void onInPut(CharSequence info) {
                // A typed amount above the maximum shows a toast, one below the minimum is ignored
                // without a message, and only an amount in range is stored in input and priced
                // through inputView.
                if (!TextUtils.isEmpty(info)) {
                    double pay = Double.parseDouble(gameInfo.getPayTypes().get(0).getOriginalPrice());
                    GamePayType.NumSelect numSelect = gameInfo.getPayTypes().get(0).getNumSelect();
                    int input = Integer.parseInt(info.toString());
                    if (input > numSelect.getMaxNum() / numSelect.getRatio() * pay) {
                        Toast.makeText(getApplicationContext(), "您输入的金额不能大于" + (int) (numSelect.getMaxNum() / numSelect.getRatio() * pay), Toast.LENGTH_SHORT).show();
                    } else if (input < numSelect.getMinNum() / numSelect.getRatio() * pay) {

                    } else {
                        ServiceCenterActivity.this.input = input;
                        inputView(0, input);
                    }

                }
            }
        });
        mCountAdapter.setNint(gameInfo.getPayTypes().get(0).getChargeNum_Name());
        mCountAdapter.setRollData(rollData);
        mGrdCount.setAdapter(mCountAdapter);

        // Selects the last preset whose text equals count, or position 0 when none matches.
        int mySelPosition = 0;
        for (int i = 0; i < mCountData.size(); i++) {
            if (mCountData.get(i).equals(count + "")) {
                mySelPosition = i;
            }
        }
        mCountAdapter.setSelectPosition(mySelPosition);

        mTxtServiceName.setText(service);

        if (stock > 0) {
            isCanPay = true;
        } else {
            isCanPay = false;
        }

        MyApplication app = (MyApplication) getApplication();
        String vip = gameInfo.getPayTypes().get(0).getVIPDiscount();
        DecimalFormat df3 = new DecimalFormat("0.00");
        try {
            mTxtTotalMoney.setText("￥" + mThreeDecimalFormat.format(totalMoney) + "元");
        } catch (Exception e) {

        }
        mTxtCountName.setText(count + gameInfo.getPayTypes().get(0).getChargeNum_Name() + "=");
        DecimalFormat df1 = new DecimalFormat("0");
        try {
            mTxtMoneyName.setText(getMoney(count + "") + "元");
        } catch (Exception e) {

        }
        String mit = new DecimalFormat("0").format(totalStarShould);
        // Before flushCountView runs at the end, totalStarShould still holds its earlier value, 0
        // on first load.
        mTxtStar.setText(mit + "券抵用" + (totalStarShould / oneYuanEqualStar) + "元");
        moneyShould = totalMoney - (totalStarShould / oneYuanEqualStar);

        // With no points allowed the switch always shows off; otherwise it shows isOpenSwitch.
        if (starShould == 0) {
            mImgSwitch.setImageResource(R.mipmap.switch_off);
        } else {
            if (isOpenSwitch) {
                mImgSwitch.setImageResource(R.mipmap.switch_on);
            } else {
                mImgSwitch.setImageResource(R.mipmap.switch_off);
            }
        }

        mTxtPayShould.setText("应付：￥" + df3.format(totalMoney));

        // For a shortcut launch the game account comes from the entry, and its pay-order user is
        // used when the account is empty.
        if (isRapid) {
            account = shortcutEntry.getGameAccount();
            if (account == null || "".equals(account)) {
                account = shortcutEntry.getPayOrderUser();
            }
        }

        mEdtAccount.setText(account);
        mRdoButton.setText(gameInfo.getPayTypes().get(0).getPayType());
        flushCountView(0);
    }

    /**
     * Finds the item whose count part equals count exactly and returns its price part as text;
     * returns "-1" when the list is empty or has no match. The caller parses the result as a
     * double.
     */
    private String getMoney(String count) {

        int selectPosition = Integer.parseInt(count);
        String countMoney = gameInfo.getPayTypes().get(0).getNumSelect().getNumList();
        if (!TextUtils.isEmpty(countMoney)) {
            String[] countMoneys = countMoney.split("&");
            if (countMoneys != null) {
                for (String money : countMoneys) {
                    String[] val = money.split("\\|");
                    if (val != null && count.equals(val[1])) {
                        return val[0];
                    }
                }
            }
        }

        return "-1";
    }

    //总积分可使用
    private TextView token;
    private View lyt_pay_type;
    private double oneYuanEqualStar;
    private int input;

    private List<String> rollData = new ArrayList<>();

    /**
     * Dispatches clicks from the activity layout and from the pay-method dialog. Picking balance
     * shows the points row; every other method hides it and calls closeStar, so points are only
     * deducted with balance payment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_pay_count:
                showCountDialog();
                break;
            case R.id.lyt_gallery:
                showGalleryDialog();
                break;
            // Turning the switch off always works; turning it on needs starShould to be non-zero.
            // The price is then recomputed from the typed amount when the adapter is in input
            // mode, or else from the selected preset; before the adapter exists only the icon
            // changes.
            case R.id.img_switch:
                DecimalFormat df3 = new DecimalFormat("0.00");
                if (isOpenSwitch) {
                    mImgSwitch.setImageResource(R.mipmap.switch_off);
                    isOpenSwitch = false;
                } else {
                    if (starShould != 0) {
                        mImgSwitch.setImageResource(R.mipmap.switch_on);
                        isOpenSwitch = true;
                    }
                }
                if (mCountAdapter == null) {
                    break;
                }
                if (mCountAdapter.isInput()) {
                    inputView(0, input);
                } else {
                    flushCountView(0);
                }
                break;
            case R.id.img_gallery_cancel:
                if (mDialogPayMethod != null)
                    mDialogPayMethod.dismiss();
                break;
            case R.id.lyt_balance:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "余额充值";
                    mTxtPayMethod.setText(payMethod);
                    mLytStar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lyt_zhifubao:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "支付宝";
                    mTxtPayMethod.setText(payMethod);
                    mLytStar.setVisibility(View.GONE);

                    closeStar();
                }
                break;
            case R.id.lyt_yinlian:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "银联";
                    closeStar();
                    mLytStar.setVisibility(View.GONE);
                    mTxtPayMethod.setText(payMethod);
                }
                break;
            case R.id.lyt_weixin:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "微信";
                    mTxtPayMethod.setText(payMethod);
                    mLytStar.setVisibility(View.GONE);

                    closeStar();
                }
                break;
            // Opens the account security screen and closes the password dialog.
            case R.id.txt_pw_forget:
                toActivity(AccountSafeActivity.class);
                if (mPwDialog != null) {
                    mPwDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Turns points deduction off and shows the VIP-discounted total with no points; the total is
     * updated only once gameInfo is loaded.
     */
    private void closeStar() {
        DecimalFormat df3 = new DecimalFormat("0.00");
        mImgSwitch.setImageResource(R.mipmap.switch_off);
        isOpenSwitch = false;
        mTxtPayShould.setText("应付：￥" + df3.format(totalMoney));
        if (gameInfo != null) {
            mTxtTotalMoney.setText("￥" + mThreeDecimalFormat.format(totalMoney * Double.parseDouble(gameInfo.getPayTypes().get(0).getVIPDiscount())));
        }
    }

    private void showCountDialog() {

    }

    private void showGalleryDialog() {
        mDialogPayMethod.show();
    }

    /**
     * Result code 1000 leaves the screen through back. A "flush" extra re-fetches the game
     * details. Any other result reads "pay_result": "success" opens the result screen with the
     * order number and ID, plus the deducted or the full amount depending on the switch, while
     * "fail" and "cancel" both show the same cancel toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000) {
            back(null);
            return;
        }
        if (data != null) {
            boolean isFlush = data.getBooleanExtra("flush", false);
            if (isFlush) {
                initData1();
                return;
            }
        }
        DecimalFormat df3 = new DecimalFormat("0.00");
        switch (requestCode) {
            default:
                if (data != null) {

                    String str = data.getExtras().getString("pay_result");

                    // 判断结果
                    if (str.equalsIgnoreCase("success")) {
                        Intent intent = new Intent(this,
                                PayResultActivity.class);
                        intent.putExtra("Order", mCommitResult.getResult_info().get(0).getOrderNo());
                        intent.putExtra("OrderID", mCommitResult.getResult_info().get(0).getID());
                        intent.putExtra("isInjection", false);
                        if (isOpenSwitch) {

                            intent.putExtra("Money", df3.format(moneyShould) + "");

                        } else {
                            intent.putExtra("Money", df3
                                    .format(totalMoney) + "");
                        }
                        startActivity(intent);

                    } else if (str.equalsIgnoreCase("fail")) {

                        String msg = "支付取消！";

                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

                    } else if (str.equalsIgnoreCase("cancel")) {
                        String msg = "支付取消！";

                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

                    }
                }
        }

    }


    /**
     * Shows or hides the points row, the handle layout and the points-limit text together, based
     * on the points row's current visibility.
     */
    public void show(View view) {
        int gone = mLytStar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mLytStar.setVisibility(gone);
        findViewById(R.id.handle_layout).setVisibility(gone);
        token.setVisibility(gone);
    }


    /**
     * 提交
     */
    public void submit(View view) {
        // Checks in order: network, login (opening the login screen for request code 1), a
        // non-empty account, and loaded game details (otherwise it re-fetches). Only then does it
        // build the payment intent.
        account = mEdtAccount.getText().toString();
        if (!NetWorkUtil.getInstance(this).isNetActive()) {
            Toast.makeText(this, "网络不给力，请检查网络连通性", Toast.LENGTH_SHORT).show();
        } else if (!myApplication.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isPay", true);
            startActivityForResult(intent, 1);
            Toast.makeText(this, "您尚未登录，请先进行登录", Toast.LENGTH_SHORT).show();
        } else {
            account = mEdtAccount.getText().toString();
            if (TextUtils.isEmpty(account))
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            else {
                account = mEdtAccount.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
                } else if (gameInfo == null) {
                    initData1();
                } else {
                    // The amounts sent on are read back from the shown texts by removing their
                    // prefixes, so the "应付：￥" and "￥" formats written by flushCountView and
                    // inputView must stay as they are.
                    String rawMoney = mTxtPayShould.getText().toString().replace("应付：￥", "").trim();
                    String money = mTxtTotalMoney.getText().toString().replace("￥", "").trim();
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("accType", accType);
                    intent.putExtra("payType", gameInfo.getPayTypes().get(0).getPayType());
                    intent.putExtra("service", service);
                    intent.putExtra("money", money);
                    intent.putExtra("count", count + "");
                    intent.putExtra("rawMoney", rawMoney);
                    intent.putExtra("isFocus", isFocus);
                    intent.putExtra("oldOrderNo", oldOrderNo);
                    intent.putExtra("name", gameInfo.getGameName());
                    intent.putExtra("area", "");
                    intent.putExtra("starShould", starShould + "");
                    intent.putExtra("totalStar", totalStar + "");
                    intent.putExtra("totalStarShould", totalStarShould + "");
                    intent.putExtra("isOpenSwitch", isOpenSwitch);
                    intent.putParcelableArrayListExtra("mPayMethods", mPayMethods);

                    intent.putExtra("state", 2);
                    //订单可用积分支付
                    intent.putExtra("payOrderCanStarPayNum", payOrderCanStarPayNum + "");
                    //订单积分支付数量
                    intent.putExtra("payOrderStarPayNum", payOrderStarPayNum + "");
                    intent.putExtra("back", getTitleString());
                    intent.putExtra("title", "订单支付");
                    intent.putExtra("GID", GID + "");
                    // Request code 1 is shared with the login screen; onActivityResult tells them
                    // apart by result code and extras, not by request code.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    private AreaDialog mAreaDialog;

    private List<String> mAreas = new ArrayList<>();

    /**
     * Builds a new account picker on each call, filled from mAreas; tapping a row puts it into the
     * account field. The picker is shown only when mAreas has entries and is sized to full screen
     * width and to screen height minus the top of the visible frame, the status bar height.
     */
    private void initAreaDialog() {
        mAreaDialog = new AreaDialog(this);
        mAreaDialog.setCanceledOnTouchOutside(true);
        mAreaDialog.setData(mAreas);
        mAreaDialog.setItemClickListener(new AreaDialog.ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adaperView, View convertView, int Position, long id, String title) {
                mEdtAccount.setText(title);

            }
        });

        if (mAreas.size() != 0) {
            if (!mAreaDialog.isShowing()) {
                mAreaDialog.isSeek(false, "选择账号");
                mAreaDialog.show();
                mAreaDialog.updateListView(mAreas);

                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int statusBarHeight = rectangle.top;

                Window win = mAreaDialog.getWindow();
                win.setWindowAnimations(R.style.my_dialog_style1);
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = ScreenUtil.getWidth(this);
                lp.height = ScreenUtil.getHeight(this) - statusBarHeight;
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                lp.alpha = 0.99f;
                win.setAttributes(lp);
            }
        }
    }

    public void accountRecord(View view) {
        loadAccountData();
    }

    /**
     * Calls initAreaDialog first, so cached accounts show at once; the request is sent only while
     * mAreas is empty. On success every entry adds its game account, or its pay-order user when
     * the account is empty, and the picker is rebuilt to show the list. A failure is ignored.
     */
    public void loadAccountData() {
        Map<String, String> bodyMap = new HashMap<>();
        // The shared request fields come first; GID, page 1 and the empty search and area filters
        // are added after them.
        bodyMap.putAll(myApplication.getCommonality());
        bodyMap.put("GID", "" + GID);
        bodyMap.put("PageIndex", "1");
        bodyMap.put("SearchWord", "");
        bodyMap.put("Areas", "");
        initAreaDialog();

        if (mAreas.isEmpty()) {
            NetworkRequest.postRequest("IAccount", "GetGameCollectInfoList",
                    OkHttpConfig.BASE_URL,
                    new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                                Gson gson = new Gson();
                                ShortcutEntry gameInfoResult = gson.fromJson(jsonObject.toString(), ShortcutEntry.class);
                                List<ShortcutEntry> list = gameInfoResult.getResult_info();
                                for (ShortcutEntry entry : list) {
                                    String account = entry.getGameAccount();
                                    if (account == null || "".equals(account)) {
                                        account = entry.getPayOrderUser();
                                    }
                                    mAreas.add(account);
                                }
                                mAreaDialog.notifyDataSetChanged();
                                initAreaDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(String error) {

                        }
                    },
                    bodyMap
            );
        }

    }


}
