/*
 * Drives a game top-up order screen: it reads the game and prior-order details from the launching
 * Intent (or a shortcut entry), fetches the game's pay configuration from the server, and builds
 * the pay-type, account-type, area and amount selectors from it. onCreate runs initView, initData,
 * initDialog and then initData1, whose network callback fills gameInfo and calls flushData, which
 * parses the chosen pay type's lists and hands off to flushView to bind widgets and listeners.
 * flushCountView, inputView and payTypeChange recompute the payable amount from the selected
 * amount, the VIP discount and the star points that may offset it. submit reads the displayed
 * totals back out of the text views and forwards everything to PayActivity, whose result returns
 * through onActivityResult.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.AddType;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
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
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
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
 * Keeps every selection in mutable fields shared by the view callbacks, so the order in which the
 * refresh methods run decides which value is shown. payType is the index into
 * gameInfo.getPayTypes() that most calculations read.
 */
public class PayInfoSelectActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtGameAccount;
    private EditText mEdtRoleName;
    private ImageView mImgWeiXin;
    private ImageView mImgZhiFuBao;
    private ImageView mImgYinLian;
    private ImageView mImgJiuBaiKa;

    private TextView mTxtContentWeiXin;
    private TextView mTxtContentZhiFuBao;
    private TextView mTxtContentYinLian;
    private TextView mTxtContentJiuBaiKa;

    private TextView mTxtTiTleWeiXin;
    private TextView mTxtTiTleZhiFuBao;
    private TextView mTxtTiTleYinLian;
    private TextView mTxtTiTleJiuBaiKa;

    private TextView mTxtPayMethod;
    private TextView mTxtPwAccount;
    private TextView mTxtPwMoney;
    private TextView mTxtPwGame;
    private TextView mTxtPwForget;
    private LinearLayout mLytWeiXin;
    private LinearLayout mLytZhiFuBao;
    private LinearLayout mLytYinLian;
    private LinearLayout mLytJiuBaiKa;

    private PasswordView mPvInPut;
    private TextView mTxtOk;
    private TextView mTxtGameName;
    private TextView mTxtGameArea;
    private TextView mTxtMoney;
    private RadioButton mRdoPayType1;
    private RadioButton mRdoPayType2;
    private RadioButton mRdoPayType3;
    private RadioButton mRdoPayType4;

    private RadioButton mRdoAccountType1;
    private RadioButton mRdoAccountType2;
    private RadioGroup mRdgPayType;
    private RadioGroup mRdgAccountType;
    /**
     * mAreas is created in initData and handed to the area dialog in initDialog, so it must exist
     * before initDialog runs; later code refills the same list.
     */
    private ArrayList<String> mTypes;
    private ArrayList<String> mAreas;
    private ArrayList<String> mAccountTypes;

    private TextView mTxtBalance;
    private TextView mTxtStar;
    private TextView mTxtTotalMoney;

    private GridView mGrdCount;

    private LinearLayout mLytPayType;
    private LinearLayout mLytAccountType;
    private LinearLayout mLytRoleName;
    private LinearLayout mLytGameAccount;
    private LinearLayout mLytStar;
    private LinearLayout mLytGameArea;
    private LinearLayout mLytGameName;
    private LinearLayout mLytPayCount;
    private LinearLayout mLytGallery;
    private LinearLayout mLytHelp;

    private ImageView mImgSwitch;

    private AlertDialog mDialogPayMethod;
    private View mView;
    private View mViewPayType;
    private View mViewGameArea;
    private View mViewAccountType;
    private View mViewRoleName;

    private Dialog mPwDialog;

    /**
     * mCountData holds the second field of each "a|b" NumList entry, the label shown in the amount
     * grid; rollData holds the first field at the same index, which flushCountView uses as the
     * money amount. flushData and payTypeChange refill the two lists together to keep the indices
     * aligned.
     */
    private List<String> mCountData = new ArrayList<>();
    private List<String> rollData = new ArrayList<>();

    private AreaDialog mAreaDialog;
    private View mAreaView;
    private ImageView mImgAreaCancel;
    private ImageView mImgCountCancel;
    private ImageView mImgHelpBottom;
    private ImageView image;
    private TextView tips;
    private TextView handle,token;
    private int multiple;
    /**
     * star is points per unit of amount for the current pay type; totalStar is star times the
     * amount, and totalStarShould is totalStar capped at starBalance, the user's available points.
     */
    private int star;//星星点数
    private int starShould;//星星点数
    private int totalStarShould;//星星点数
    private int totalStar;//星星点数
    private int starBalance;//星星点数
    private int maxInput;
    private int minInput;
    private double totalMoney;
    private double balance;
    private double shouldMoney;
    private double oneYuanEqualStar;
    private String pwd;
    private String account;
    private String account1;
    private String payMethod;
    private String game;
    private String area;
    private int GID;
    private String oldOrderNo;
    private String count;
    private String accType;
    private String percentage;
    private Notice mNotice;
    /**
     * isCanInput is true when the pay type's NumSelect ratio is zero or greater, and tells
     * CountAdapter to allow a typed amount.
     */
    private boolean isChangeTypeByUser;
    private boolean isCanInput;
    private boolean isHelp;
    private CountAdapter mCountAdapter;

    private int payType;
    private String payTypeString;
    private boolean isCanPay;

    /**
     * Whether star points are applied: when true, handle shows shouldMoney (discounted minus
     * points), otherwise the VIP-discounted total without points.
     */
    private boolean isOpenSwitch;/*开关是否打开*/
    private float netMo;/*账户最后付款多少钱*/
    private CommitResult mCommitResult;

    /**
     * Sent to PayActivity as strings in submit; nothing in this class assigns them, so they go as
     * their default 0.
     */
    private int payOrderStarPayNum;
    private int payOrderCanStarPayNum;
    private boolean isFocus;
    private GameInfo gameInfo;
    private ShortcutEntry shortcutEntry;
    private ArrayList<PayMethod> mPayMethods;
    private long stock;
    /**
     * Typed amount used by inputView; it starts at 50 and is replaced whenever a grid cell is
     * tapped or a valid value is typed.
     */
    private float countInput = 50;
    /**
     * Formats with two decimal places, e.g. 9.2 becomes "9.20".
     */
    private DecimalFormat mThreeDecimalFormat = new DecimalFormat("0.00");
    /**
     * Set when the Intent carries a ShortcutEntry; then the area comes from that entry instead of
     * opening the area dialog, and the account field is prefilled from it.
     */
    private boolean isRapid = false;

    /**
     * Order matters: initView must find the widgets before anything writes to them, initData
     * creates the lists that initDialog passes to the area dialog, and initData1 needs GID, which
     * initData reads from the Intent and the shortcut entry may then replace.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_select);
        setShowTitle(false);
        myApplication.addActivity(this, AddType.PAY);
        payMethod = "余额充值";
        isOpenSwitch = true;
        isCanPay = true;
        isFocus = true;

        initView();
        initData();
        initDialog();

        // A ShortcutEntry overrides the "GID" extra; its GID string is parsed as an int, so a
        // non-numeric value throws here.
        shortcutEntry = getIntent().getParcelableExtra("entry");
        if (shortcutEntry!=null){
            isRapid = true;
            GID = Integer.parseInt(shortcutEntry.getGID());
        }
        // With GID still -1 (no extra and no shortcut), initData1 sends no request.
        initData1();

    }
    private void setShortcut(){
        setContentView(R.layout.constructio_layout);
        setShowTitle(false);

    }

    /**
     * Rounds half up to two decimals through the Double's decimal string, so 12.345 becomes
     * "12.35" rather than following the binary value.
     */
    private String getBigDecimalMoney(Double money){

        BigDecimal bigDecimal = new BigDecimal(""+money);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * One AreaDialog serves two purposes: choosing a server area and, from loadAccountData,
     * choosing a saved account. getSeek() reports which mode it was last opened in.
     */
    private void initDialog(){
        View payMethodView = LayoutInflater.from(this).inflate(R.layout.item_gallery, null);
        mDialogPayMethod = new AlertDialog.Builder(this).setView(payMethodView).create();
        for (int id : new int[]{R.id.img_gallery_cancel, R.id.lyt_balance, R.id.lyt_zhifubao, R.id.lyt_yinlian, R.id.lyt_weixin})
            payMethodView.findViewById(id).setOnClickListener(this);
        mAreaDialog = new AreaDialog(PayInfoSelectActivity.this);
        mAreaDialog.setCanceledOnTouchOutside(true);
        mAreaDialog.setData(mAreas);
        mAreaDialog.setItemClickListener(
                new AreaDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, String data) {
                        // In area mode the chosen text becomes area and its label; in account mode
                        // it is written into the game-account field instead.
                        if(mAreaDialog.getSeek()){
                            area = data;
                            mTxtGameArea.setText(area);
                        } else {
                            mEdtGameAccount.setText(data);
                        }
                    }
                }
        );
    }
    /**
     * Recomputes the price for a grid selection: it finds the index of the selected label in
     * mCountData and reads the money amount at the same index in rollData. Example: amount 10,
     * star 5, starBalance 30, oneYuanEqualStar 100, VIP discount "0.95": totalStar is 50, capped
     * to 30 points worth 0.3, and shouldMoney is 10 × 0.95 − 0.3 = 9.2.
     */
    private void flushCountView(int payType){
        String vipUnitPrice = gameInfo.getPayTypes().get(payType).getVIPDiscount();
        // indexOf returns -1 when count is not among the labels, so rollData.get would throw;
        // count must be one of the grid labels here.
        double count = Double.parseDouble(rollData.get(mCountData.indexOf(this.count)));
        totalStar = (int) (count*star);
        if(totalStar>starBalance){
            totalStarShould = starBalance;
        } else {
            totalStarShould = totalStar;
        }
        // totalStarShould is an int but oneYuanEqualStar is a double, so this division keeps
        // fractions (30 / 100 = 0.3).
        float starBalanceMoney = (float) (totalStarShould/oneYuanEqualStar);
        mTxtStar.setText("可用"+totalStarShould+"点优惠"+starBalanceMoney+"元");
        token.setText("本次积分使用上限"+totalStar+"戳我获得更多积分");
        totalMoney = (count);
        // shouldMoney is always computed with points subtracted; isOpenSwitch only decides which
        // figure is displayed.
        shouldMoney = totalMoney * Double.parseDouble(vipUnitPrice) - totalStarShould/oneYuanEqualStar;
        // submit strips the "￥:" prefix from this text to obtain the money it sends, so the prefix
        // and format here must stay in step with that parse.
        handle.setText("￥:"+ (isOpenSwitch?mThreeDecimalFormat.format(shouldMoney):mThreeDecimalFormat.format(totalMoney * Double.parseDouble(vipUnitPrice))));
        mTxtTotalMoney.setText("应付:￥" + mThreeDecimalFormat.format(totalMoney));
    }

    /**
     * Same calculation as flushCountView but driven by the typed countInput instead of a grid
     * cell, and it also derives the count label from the typed money.
     */
    private void inputView(int payType){
        GamePayType gamePayType = gameInfo.getPayTypes().get(payType);
        String vipUnitPrice = gamePayType.getVIPDiscount();
        // countInput is a float, so the product is truncated to whole points; 50 × 5 gives 250.
        totalStar = (int) (countInput*star);
        if(totalStar>starBalance){
            totalStarShould = starBalance;
        } else {
            totalStarShould = totalStar;
        }
        float starBalanceMoney = (float) (totalStarShould/oneYuanEqualStar);
        mTxtStar.setText("可用"+totalStarShould+"点优惠"+starBalanceMoney+"元");
        token.setText("本次积分使用上限"+totalStar+"戳我获得更多积分");

        // Converts money into the label unit with the NumSelect ratio, truncated: ratio 10 and
        // countInput 50 give count "500".
        count = "" + (int)(gamePayType.getNumSelect().getRatio() * countInput);


        // The typed value is treated directly as the money total before the VIP discount.
        totalMoney = countInput;
        shouldMoney = totalMoney * Double.parseDouble(vipUnitPrice) - totalStarShould/oneYuanEqualStar;
        handle.setText("￥:"+ (isOpenSwitch?mThreeDecimalFormat.format(shouldMoney):mThreeDecimalFormat.format(totalMoney * Double.parseDouble(vipUnitPrice))));
        mTxtTotalMoney.setText("应付:￥" + mThreeDecimalFormat.format(totalMoney));

    }

    /**
     * Requests the game detail for GID and, on success, stores the first GameInfo, its third-party
     * pay methods and the points-per-unit rate, then rebuilds the screen through flushData. It
     * also runs again from onActivityResult when a child screen asks for a refresh.
     */
    private void initData1(){
        if (oldOrderNo==null){
            oldOrderNo = "";
        }

        showDialog();
        // GID stays -1 when neither the Intent extra nor a shortcut supplied one.
        if (GID!=-1){
            FirstManager firstManager = new FirstManager();
            firstManager.getPayCenter("IGame", "GetGameDetail", OkHttpConfig.BASE_URL, GID + "", myApplication.getUserID(), PhoneUtil.getInstance(this).getDeviceID(),
                    myApplication.getLoginCode(), new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            Log.d("first","result----------->"+result);
                            Log.d("first","result1----------->"+MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            try{
                                // The response body is decrypted before parsing; result_code 100
                                // marks success, and any other code is parsed as ErrorResult whose
                                // first error text is shown if not empty.
                                JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                int status = object.getInt("result_code");
                                if(status == 100){
                                    Gson gson = new Gson();
                                    GameInfoResult gameInfoResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), GameInfoResult.class);
                                    // Only the first entry of result_info is used.
                                    gameInfo = gameInfoResult.getResult_info().get(0);
                                    mPayMethods = gameInfo.getThirdPartyPay();
                                    oneYuanEqualStar = Double.parseDouble(gameInfo.getOneYuanEqualStar());

                                } else {
                                    Gson gson = new Gson();
                                    ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                    if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
                                        errTips(errorResult.getResult_info().get(0).getError());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                errTips("数据解析失败");
                            }

                            // Any parse or number failure above is caught, leaving gameInfo at its
                            // previous value; flushData runs only when some GameInfo exists, and
                            // the progress dialog is closed in every case.
                            if (gameInfo != null){
                                flushData();
                            }
                            closeDialog();
                        }

                        @Override
                        public void onFailed(String error) {
                            closeDialog();
                            errTips(error);
                        }
                    });

        }
    }

    private void closeDialog(){
        dismiss();
    }

    /**
     * Reads the launch extras; only the first notice stored for notice set 2 is kept.
     */
    private void initData() {
        ArrayList<Notice> noticeArrayList = DBUtil.getInstance(this).queryNoticeByNoticeSet(2);
        if(noticeArrayList!=null&&noticeArrayList.size()>0)
            mNotice = noticeArrayList.get(0);
        mAreas = new ArrayList<>();
        mAccountTypes = new ArrayList<>();
        mTypes = new ArrayList<>();
        // GID defaults to -1 when the extra is absent, which initData1 treats as "no request".
        GID = getIntent().getIntExtra("GID", -1);
        oldOrderNo = getIntent().getStringExtra("OrderNo");
        game = getIntent().getStringExtra("GameName");
        area = getIntent().getStringExtra("GameArea");
        payTypeString = getIntent().getStringExtra("PayType");
        accType = getIntent().getStringExtra("PayGameAccountType");
        account = getIntent().getStringExtra("GameAccount");
        account1 = getIntent().getStringExtra("GameAccount1");




    }
    /**
     * Rebuilds the selector data from gameInfo: it picks a pay type, reads balances and star
     * rates, parses the account types, areas and amount list, picks the starting count, sizes the
     * grid, and finally calls flushView and setmLytPayCount.
     */
    private void flushData(){
        // This local index shadows the payType field; it drives the reads in this method only, and
        // flushView sets the field separately from gameInfo.getPayType().
        int payType = 0;
        payType = gameInfo.getPayTypes().size();
        // The pay-type row and its divider are shown only when there is more than one pay type.
        if (payType > 1) {
            mLytPayType.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_line).setVisibility(View.VISIBLE);
        }

        String tipsString = gameInfo.getPayTypes().get(0).getTips();

        if (tipsString != null&&!"".equals(tipsString)){
            tips.setVisibility(View.VISIBLE);
            tips.setText(tipsString);
        }

        // A pay type whose name equals the "PayType" extra is chosen; if several match, the last
        // wins, and with no match the first pay type is used.
        if (gameInfo != null) {
            if(!TextUtils.isEmpty(payTypeString)&&gameInfo.getPayTypes().size() > 0){
                payType = 0;
                for(int i = 0 ; i < gameInfo.getPayTypes().size() ; i++){
                    if(gameInfo.getPayTypes().get(i).getPayType().equals(payTypeString))
                        payType = i;
                }
            } else if(gameInfo.getPayTypes().size() > 0){
                payType = 0;
            }
            // A missing or non-numeric stock leaves the previous stock value, and flushView allows
            // paying only when stock is above zero.
            try {
                stock = Long.parseLong(gameInfo.getPayTypes().get(payType).getStock());
            }catch (Exception e){

            }
            game = gameInfo.getGameName();
            if(!TextUtils.isEmpty(gameInfo.getAccountBalance()))
                balance = Double.parseDouble(gameInfo.getAccountBalance());
            if(!TextUtils.isEmpty(gameInfo.getAccountStarPay()))
                starBalance = Integer.parseInt(gameInfo.getAccountStarPay());
            if(!TextUtils.isEmpty(gameInfo.getPayTypes().get(payType).getPayStarPercent())){
                String sStar = gameInfo.getPayTypes().get(payType).getPayStarPercent();
                // star and starShould always get the same value here; an empty percent leaves both
                // unchanged.
                starShould = TextUtils.isEmpty(sStar)?0:Integer.parseInt(sStar);
                star = starShould ;
            }
            GamePayType.NumSelect numSelect = gameInfo.getPayTypes().get(payType).getNumSelect();
            maxInput = numSelect.getMaxNum();
            minInput = numSelect.getMinNum();
            multiple = numSelect.getRatio();
            // A negative ratio turns off typed input, so the grid shows fixed amounts only.
            if(multiple < 0){
                isCanInput = false;
            } else {
                isCanInput = true;
            }
            // AcctTypes is a "&"-separated list; the first entry becomes accType only when no
            // account type came from the Intent.
            String[] accounts = gameInfo.getAcctTypes().split("&");
            mAccountTypes.clear();
            for(String array:accounts){
                mAccountTypes.add(array);
            }
            if(mAccountTypes.size() > 0&&TextUtils.isEmpty(accType))
                accType = mAccountTypes.get(0);

            String areas = null;
            // When IsSD is "0" the game-wide area list is used, otherwise the area list of the
            // chosen pay type.
            if("0".equals(gameInfo.getIsSD())){
                areas = gameInfo.getAreas();
            }else  {
                if (gameInfo.getPayTypes().size() > 0)
                areas = gameInfo.getPayTypes().get(payType).getArea();
            }


            if(!TextUtils.isEmpty(areas)){
                mAreas.clear();
                for(String str:areas.split("&")){
                    mAreas.add(str);
                }
                // Without a shortcut the area picker opens as soon as areas are known; with one,
                // the shortcut's area is shown instead.
                if (!isRapid){
                    showAreaDialog();
                }else {
                    area = shortcutEntry.getGameArea();
                    mTxtGameArea.setText(area);
                }


            }
            // Quantity_ChargeNum is later split on "&" by getMoney to get the count-per-money
            // ratio.
            percentage = gameInfo.getPayTypes().get(payType).getQuantity_ChargeNum();
            String countMoney = numSelect.getNumList();
            if(!TextUtils.isEmpty(countMoney)){
                mCountData.clear();
                rollData.clear();
                // Each "&" entry is "money|label"; an entry without "|" makes counts[1] throw.
                String[] countMoneys = countMoney.split("&");
                if(countMoneys != null){
                    for(String count:countMoneys){
                        String[] counts = count.split("\\|");
                        if(counts != null){
                            rollData.add(counts[0]);
                            mCountData.add(counts[1]);
                        }
                    }
                }
            }
            // The starting count falls back in order: first grid label, then the label half of
            // DefaultSelect, then getRecommandCount; an empty amount list makes mCountData.get(0)
            // throw.
            if(count == null||"".equals(count)){
                count = mCountData.get(0);
            }
            if(count == null||"".equals(count)){
                count = gameInfo.getPayTypes().get(payType).getNumSelect().getDefaultSelect().split("\\|")[1];
            }
            if(count == null||"".equals(count)){
                count = ""+getRecommandCount(countMoney);
            }
            // With more than four amounts and no typed input, the grid gets two 50dp rows plus 8dp
            // and keeps at most eight cells; otherwise it keeps at most four.
            int size = mCountData.size();
            if(size > 4&&!isCanInput){
                mGrdCount.getLayoutParams().height = Utils.dip2px(this,8)+Utils.dip2px(this,50)*2;
                if(size > 8){
                    mCountData = mCountData.subList(0, 8);
                }
            } else {
                if(size > 4){
                    mCountData = mCountData.subList(0, 4);
                }
            }
            flushView();
            setmLytPayCount();
        }

    }

    /**
     * Tapping a grid cell makes its label the count and countInput, then reprices through
     * flushCountView with the current payType field.
     */
    private void setmLytPayCount(){
        mGrdCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCountAdapter.setSelectPosition(position);
                // Float.parseFloat on the label means a label that is not numeric throws here.
                count = mCountData.get(position);
                countInput = Float.parseFloat(count);
                flushCountView(payType);
            }
        });
    }

    /**
     * Picks a default label by comparing each entry's money field with 100: an entry of exactly
     * 100 wins immediately, otherwise the position moves according to its difference from 100
     * compared with the current pick's difference. Example: money fields 80 and 100 give
     * differences −20 and 0, so index 1 is returned.
     */
    private int getRecommandCount(String countMoney){
        ArrayList<Double> sub = new ArrayList<>();
        int position = 0;
        if(!TextUtils.isEmpty(countMoney)){
            String[] countMoneys = countMoney.split("&");
            if(countMoneys != null){
                for(String count:countMoneys){
                    String[] counts = count.split("\\|");
                    sub.add(Double.parseDouble(counts[0])-100);
                }
            }
        }
        // The index is applied to mCountData, so the two lists must hold the same entries in the
        // same order.
        for(int i = 0; i < sub.size(); i++){
            if(sub.get(i) == 0){
                position = i;
                break;
            }
            if(sub.get(i) > 0&&sub.get(i) < sub.get(position)){
                position = i;
            } else if(sub.get(i) < 0&&sub.get(i) > sub.get(position)){
                position = i;
            }
        }

        return Integer.parseInt(mCountData.get(position));
    }

    /**
     * Binds gameInfo to the widgets: icon, amount grid adapter, area, account-type and pay-type
     * radios, role-name row and the star switch, then sets payType from gameInfo and reprices.
     * Unit name, price and input length are read from pay type 0, not from the selected one.
     */
    private void flushView(){
        ImageLoader.getInstance().displayImage(gameInfo.getGameIconUrl(), image);
        mCountAdapter = new CountAdapter(PayInfoSelectActivity.this, mCountData,isCanInput);
        // If a label appears more than once, the last matching cell is selected.
        int mySelPosition = 0;
        for(int i = 0; i < mCountData.size(); i++){
            if(mCountData.get(i).equals(""+count)){
                mySelPosition = i;
            }
        }

        mCountAdapter.setNint((gameInfo.getPayTypes().get(0).getChargeNum_Name()));
        mCountAdapter.setRollData(rollData);
        GamePayType.NumSelect numSelect = gameInfo.getPayTypes().get(0).getNumSelect();
        double pay = Double.parseDouble(gameInfo.getPayTypes().get(0).getOriginalPrice());
        // Input length is the digit count of the largest allowed money: maxNum 10000, ratio 10 and
        // price 1.0 give 1000, so four digits.
        mCountAdapter.setInPutLen((""+(int)(numSelect.getMaxNum()/numSelect.getRatio() * pay)).length());
        mCountAdapter.setSelectPosition(mySelPosition);
        // A typed value above the maximum shows a toast; one below the minimum is ignored, leaving
        // the previous price; only values in range update countInput and reprice.
        mCountAdapter.setOnInputListener(new CountAdapter.OnInputListener() {
            @Override
            public void onInPut(CharSequence s) {
                if(!TextUtils.isEmpty(s)){
                    GamePayType.NumSelect numSelect = gameInfo.getPayTypes().get(payType).getNumSelect();
                    int input = Integer.parseInt(s.toString());
                    double pay = Double.parseDouble(gameInfo.getPayTypes().get(0).getOriginalPrice());
                    // getMaxNum and getRatio are integers, so their quotient is truncated before
                    // multiplying by the price.
                    if(input > numSelect.getMaxNum()/numSelect.getRatio()*pay){
                        Toast.makeText(getApplicationContext(),"您输入的金额不能大于"+(int)(numSelect.getMaxNum()/numSelect.getRatio() * pay),Toast.LENGTH_SHORT).show();
                    } else if(input < numSelect.getMinNum()/numSelect.getRatio() * pay){
                        // below the minimum: ignore the input
                    } else {
                        countInput = input;
                        inputView(payType);
                    }
                }
            }
        });
        mGrdCount.setAdapter(mCountAdapter);

        if(mAreas.size() > 0){
            mLytGameArea.setVisibility(View.VISIBLE);
        } else {
            mLytGameArea.setVisibility(View.GONE);
            mViewPayType.setVisibility(View.GONE);
        }

        // isCanPay follows stock alone: zero, negative or unparsed stock means it cannot pay.
        if(stock > 0){
            isCanPay = true;
        }else {
            isCanPay = false;
        }
        mTxtGameName.setText(game);

        gameInfo.getPayTypes().get(payType).getVIPDiscount();
        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
        Log.d("test","-------count--------->"+count);
        mTxtStar.setText(new DecimalFormat("0").format(totalStarShould)+"券抵用"+totalStarShould/oneYuanEqualStar + "元");
        // A pay type with no star percent always shows the switch off, whatever isOpenSwitch
        // holds.
        if(starShould == 0){
            mImgSwitch.setImageResource(R.mipmap.switch_off);
        }else{
            if(isOpenSwitch) {
                mImgSwitch.setImageResource(R.mipmap.switch_on);
            } else {
                mImgSwitch.setImageResource(R.mipmap.switch_off);
            }
        }
        // A given area that is one of the areas stays shown; otherwise the first entry in the
        // dialog's list, or an empty string when there are no areas.
        if(mAreas.size() > 0){
            mViewGameArea.setVisibility(View.VISIBLE);
            mLytGameArea.setVisibility(View.VISIBLE);
            if(!mAreas.contains(area))
                area = mAreaDialog.getSourceDateList().get(0).getName();
        } else {
            mLytGameArea.setVisibility(View.GONE);
            mViewGameArea.setVisibility(View.GONE);
            mViewPayType.setVisibility(View.GONE);
            area = "";
        }
        mTxtGameArea.setText(area);
        // The account-type row appears only for two or more types; only the first two get radio
        // buttons, and the second is checked unless accType equals the first.
        if(mAccountTypes.size() <= 1){
            mViewAccountType.setVisibility(View.GONE);
            mLytAccountType.setVisibility(View.GONE);
        }else {
            mViewAccountType.setVisibility(View.VISIBLE);
            mLytAccountType.setVisibility(View.VISIBLE);
            switch (mAccountTypes.size()){
                case 1:
                    mRdoAccountType1.setText(mAccountTypes.get(0));
                    mRdoAccountType1.setVisibility(View.VISIBLE);
                    mRdoAccountType2.setVisibility(View.GONE);
                    break;
                case 2:
                    mRdoAccountType1.setText(mAccountTypes.get(0));
                    mRdoAccountType2.setText(mAccountTypes.get(1));
                    if(mAccountTypes.get(0).equals(accType)){
                        mRdgAccountType.check(R.id.rdo_type1);
                    } else {
                        mRdgAccountType.check(R.id.rdo_type2);
                    }
                    mRdoAccountType1.setVisibility(View.VISIBLE);
                    mRdoAccountType2.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Up to four pay types get radio buttons; with more than four none of the cases match and
        // the buttons keep their layout state.
        if(gameInfo.getPayTypes().size() > 0){
            switch (gameInfo.getPayTypes().size()){
                case 1:
                    mRdoPayType1.setVisibility(View.VISIBLE);
                    mRdoPayType1.setText(gameInfo.getPayTypes().get(0).getPayType());
                    mRdoPayType2.setVisibility(View.GONE);
                    mRdoPayType3.setVisibility(View.GONE);
                    mRdoPayType4.setVisibility(View.GONE);
                    break;
                case 2:
                    mRdoPayType1.setVisibility(View.VISIBLE);
                    mRdoPayType1.setText(gameInfo.getPayTypes().get(0).getPayType());
                    mRdoPayType2.setVisibility(View.VISIBLE);
                    mRdoPayType2.setText(gameInfo.getPayTypes().get(1).getPayType());
                    mRdoPayType3.setVisibility(View.GONE);
                    mRdoPayType4.setVisibility(View.GONE);
                    break;
                case 3:
                    mRdoPayType1.setVisibility(View.VISIBLE);
                    mRdoPayType1.setText(gameInfo.getPayTypes().get(0).getPayType());
                    mRdoPayType2.setVisibility(View.VISIBLE);
                    mRdoPayType2.setText(gameInfo.getPayTypes().get(1).getPayType());
                    mRdoPayType3.setVisibility(View.VISIBLE);
                    mRdoPayType3.setText(gameInfo.getPayTypes().get(2).getPayType());
                    mRdoPayType4.setVisibility(View.GONE);
                    break;
                case 4:
                    mRdoPayType1.setVisibility(View.VISIBLE);
                    mRdoPayType1.setText(gameInfo.getPayTypes().get(0).getPayType());
                    mRdoPayType2.setVisibility(View.VISIBLE);
                    mRdoPayType2.setText(gameInfo.getPayTypes().get(1).getPayType());
                    mRdoPayType3.setVisibility(View.VISIBLE);
                    mRdoPayType3.setText(gameInfo.getPayTypes().get(2).getPayType());
                    mRdoPayType4.setVisibility(View.VISIBLE);
                    mRdoPayType4.setText(gameInfo.getPayTypes().get(3).getPayType());
                    break;
            }
        }else {
            mViewPayType.setVisibility(View.GONE);
        }


        // On the first pass no pay-type listener is attached yet, so this check does not call
        // payTypeChange.
        switch (payType){
            case 0:
                mRdgPayType.check(R.id.rdo_pay_type1);
                break;
            case 1:
                mRdgPayType.check(R.id.rdo_pay_type2);
                break;
            case 2:
                mRdgPayType.check(R.id.rdo_pay_type3);
                break;
            case 3:
                mRdgPayType.check(R.id.rdo_pay_type4);
                break;
        }
        // NeedGameAcct "0" hides the role-name row and its divider.
        if("0".equals(gameInfo.getNeedGameAcct())){
            mLytRoleName.setVisibility(View.GONE);
            mViewRoleName.setVisibility(View.GONE);
        }else {
            mLytRoleName.setVisibility(View.VISIBLE);
            mViewRoleName.setVisibility(View.VISIBLE);
        }
        // Maps each radio id to its pay-type index; payTypeChange does nothing when the index
        // equals the current payType.
        mRdgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rdo_pay_type1:
                        payTypeChange(0);
                        break;
                    case R.id.rdo_pay_type2:
                        payTypeChange(1);
                        break;
                    case R.id.rdo_pay_type3:
                        payTypeChange(2);
                        break;
                    case R.id.rdo_pay_type4:
                        payTypeChange(3);
                        break;
                }
            }
        });
        mRdgAccountType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rdo_type1:
                        accType = mAccountTypes.get(0);
                        break;
                    case R.id.rdo_type2:
                        accType = mAccountTypes.get(1);
                        break;
                }
            }
        });
        DecimalFormat decimalFormat1 = new DecimalFormat("0");

        try {
            mTxtMoney.setText(getMoney("" + count) + "元");
        }catch (Exception e){

        }

        if (isRapid){
            account = shortcutEntry.getGameAccount();
            if (account == null || "".equals(account)){
                account = shortcutEntry.getPayOrderUser();
            }
        }
        mEdtGameAccount.setText(account);
        mEdtRoleName.setText(account1);
        // payType is taken from gameInfo.getPayType(); if that is not numeric the exception is
        // logged and the previous value stays before repricing.
        try {
            payType = Integer.parseInt(gameInfo.getPayType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        flushCountView(payType);

    }

    /**
     * Looks up all widgets once; must run before any method that writes to them.
     */
    private void initView() {
        mLytHelp = (LinearLayout) findViewById(R.id.lyt_help_price);
        mImgHelpBottom = (ImageView) findViewById(R.id.img_help_bottom);

        handle = (TextView) findViewById(R.id.handle);
        mTxtGameName = (TextView) findViewById(R.id.txt_game_name);
        mTxtGameArea = (TextView) findViewById(R.id.txt_areas_name);

        mTxtMoney = (TextView) findViewById(R.id.txt_money_name);
        mRdoPayType1 = (RadioButton) findViewById(R.id.rdo_pay_type1);
        mRdoPayType2 = (RadioButton) findViewById(R.id.rdo_pay_type2);
        mRdoPayType3 = (RadioButton) findViewById(R.id.rdo_pay_type3);
        mRdoPayType4 = (RadioButton) findViewById(R.id.rdo_pay_type4);


        mRdoAccountType1 = (RadioButton) findViewById(R.id.rdo_type1);
        mRdoAccountType2 = (RadioButton) findViewById(R.id.rdo_type2);

        mEdtGameAccount = (EditText) findViewById(R.id.edt_account_name);
        mEdtRoleName = (EditText) findViewById(R.id.edt_account_name1);

        mTxtPayMethod = (TextView) findViewById(R.id.txt_pay_method);
        mTxtStar = (TextView) findViewById(R.id.txt_star);
        mTxtTotalMoney = (TextView) findViewById(R.id.txt_total_money);

        mViewPayType = findViewById(R.id.lyt_pay_type_line);
        mViewGameArea = findViewById(R.id.lyt_game_area_line);
        mViewAccountType = findViewById(R.id.lyt_account_type_line);
        mViewRoleName = findViewById(R.id.lyt_role_name_line);

        mLytGameName = (LinearLayout) findViewById(R.id.lyt_game_name);
        mLytPayType = (LinearLayout) findViewById(R.id.lyt_pay_type);
        mLytAccountType = (LinearLayout) findViewById(R.id.lyt_account_type);
        mLytGameAccount = (LinearLayout) findViewById(R.id.lyt_game_account);
        mLytRoleName = (LinearLayout) findViewById(R.id.lyt_role_name);
        mLytStar = (LinearLayout) findViewById(R.id.lyt_star);

        image = (ImageView) findViewById(R.id.image);

        mLytGameArea = (LinearLayout) findViewById(R.id.lyt_game_area);
        mLytGameArea.setOnClickListener(this);

        tips = (TextView) findViewById(R.id.tips);

        mGrdCount = (GridView) findViewById(R.id.grid_view);
        mLytPayCount = (LinearLayout) findViewById(R.id.lyt_pay_count);
        mLytGallery = (LinearLayout) findViewById(R.id.lyt_gallery);
        mLytGallery.setOnClickListener(this);
        mImgSwitch = (ImageView) findViewById(R.id.img_switch);
        mImgSwitch.setOnClickListener(this);

        mRdgPayType = (RadioGroup) findViewById(R.id.rdg_pay_type);
        mRdgAccountType = (RadioGroup) findViewById(R.id.rdg_account_type);

        token = (TextView) findViewById(R.id.token);

    }

    /**
     * Switches to pay type pos: reloads its star percent, stock, input mode, amount list and grid
     * size, resets count to the type's default selection, reprices through flushCountView, and
     * replaces the area list with this type's areas.
     */
    private void payTypeChange(int pos) {
        // payType is assigned first because flushCountView and getMoney read the field.
        if(pos != payType){
            payType = pos;
            GamePayType gamePayType = gameInfo.getPayTypes().get(pos);
            if(!TextUtils.isEmpty(gamePayType.getPayStarPercent())){
                String sStar = gamePayType.getPayStarPercent();
                starShould = TextUtils.isEmpty(sStar)?0:Integer.parseInt(sStar);
                star = starShould;
            } else {
                starShould = 0;
                star = 0;
            }
            // A missing or non-numeric stock keeps the previous stock value.
            try {
                stock = Long.parseLong(gamePayType.getStock());
            }catch (Exception e){
            }
            // An empty percentage first disables input, but the ratio check below runs last, so
            // the ratio sign decides what the adapter receives.
            percentage = gamePayType.getQuantity_ChargeNum();
            if(TextUtils.isEmpty(percentage)){
                isCanInput = false;
            } else {
                isCanInput = true;
                minInput = gamePayType.getNumSelect().getMinNum();
                maxInput = gamePayType.getNumSelect().getMaxNum();
            }
            String countMoney = gamePayType.getNumSelect().getNumList();
            int multiple = gamePayType.getNumSelect().getRatio();
            if(multiple < 0){
                isCanInput = false;
            } else {
                isCanInput = true;
            }
            if(!TextUtils.isEmpty(countMoney)){
                mCountData.clear();
                rollData.clear();
                String[] countMoneys = countMoney.split("&");
                if(countMoneys != null){
                    for(String count:countMoneys){
                        String[] counts = count.split("\\|");
                        if(counts != null){
                            mCountData.add(counts[1]);
                            rollData.add(counts[0]);
                        }
                    }
                }
                int size = mCountData.size();
                // Besides the two-row and four-cell cases from flushData, four or fewer amounts
                // shrink the grid to a single 50dp row.
                if(size > 4&&!isCanInput){
                    mGrdCount.getLayoutParams().height = Utils.dip2px(this,8)+Utils.dip2px(this,50)*2;
                    if(size > 8){
                        mCountData = mCountData.subList(0, 8);
                    }
                } else {
                    if(size > 4){
                        mCountData = mCountData.subList(0, 4);
                    }else {
                        mGrdCount.getLayoutParams().height = Utils.dip2px(this,50);
                    }
                }
                mCountAdapter.setCanInput(isCanInput);
                GamePayType.NumSelect numSelect = gamePayType.getNumSelect();
                double pay = Double.parseDouble(gamePayType.getOriginalPrice());
                mCountAdapter.setInPutLen((""+(int)(numSelect.getMaxNum()/numSelect.getRatio() * pay)).length());
                mCountAdapter.setNint(gamePayType.getChargeNum_Name());
            }

            // count becomes the label half of DefaultSelect; a DefaultSelect without "|" throws
            // here.
            count = gamePayType.getNumSelect().getDefaultSelect().split("\\|")[1];


            int mySelPosition = 0;
            for (int i = 0; i < mCountData.size(); i++) {
                if (mCountData.get(i).equals(""+count)) {
                    mySelPosition = i;
                }
            }
            mCountAdapter.setSelectPosition(mySelPosition);
            gamePayType.getVIPDiscount();
            DecimalFormat decimalFormat2 = new DecimalFormat("0");
            try {
                mTxtMoney.setText(getMoney(""+count) + "元");
            }catch (Exception e){
            }

            // shouldMoney here uses the previous totalMoney and has no discount; flushCountView
            // recomputes it two lines later.
            shouldMoney = totalMoney - totalStarShould/oneYuanEqualStar;
            if(starShould == 0){
                mImgSwitch.setImageResource(R.mipmap.switch_off);
            }else{
                mImgSwitch.setImageResource(R.mipmap.switch_on);
            }
            flushCountView(payType);
            // Areas come from this pay type's "&"-separated list, and the first is preselected.
            mAreas.clear();
            String[] areas = gamePayType.getArea().split("&");
            for(String str:areas){
                mAreas.add(str);
            }
            if(!mAreas.isEmpty()){

                mAreaDialog.updateListView(mAreas);
                area  = mAreaDialog.getSourceDateList().get(0).getName();
            } else {
                area = "";
            }
            mTxtGameArea.setText(area);
        }
    }

    /**
     * Converts a count label to money. In input mode the count is divided by b/a from
     * Quantity_ChargeNum "a&b": "1&10" and count 500 give "50.0". Otherwise it returns the money
     * field of the NumList entry whose label equals count, or "-1" when none matches.
     */
    private String getMoney(String count) {
        int count1 = Integer.parseInt(count);
        Log.d("test","---getMoney----->"+count);
        gameInfo.getPayTypes().get(payType).getOriginalPrice();
        String countMoney1 = "";
        // Integer.parseInt on count runs first, so a non-numeric label throws before either
        // branch.
        if(isCanInput){
            String pe = gameInfo.getPayTypes().get(payType).getQuantity_ChargeNum();
            double pge = Double.parseDouble(pe.split("&")[1])/Double.parseDouble(pe.split("&")[0]);
            countMoney1 = "" + count1/pge;
        } else {
            countMoney1 = "-1";
            String countMoney = gameInfo.getPayTypes().get(payType).getNumSelect().getNumList();
            if(!TextUtils.isEmpty(countMoney)){
                String[] countMoneys = countMoney.split("&");
                if(countMoneys != null){
                    for(String countMo:countMoneys){
                        String[] counts = countMo.split("\\|");
                        if(counts != null&&count.equals(counts[1])){
                            countMoney1 = counts[0];
                            break;
                        }
                    }
                }
            }
        }
        return countMoney1;
    }



    /**
     * Handles taps on the area row, the method row, the star switch and the ids of the pay-method,
     * password and help views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_game_area:
                showAreaDialog();
                break;
            case R.id.lyt_gallery:
                showGalleryDialog();
                break;
            // Toggles isOpenSwitch and reprices with the calculation that matches how the amount
            // was chosen, typed or from the grid.
            case R.id.img_switch:
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if(isOpenSwitch){
                            mImgSwitch.setImageResource(R.mipmap.switch_off);
                            isOpenSwitch = false;
                } else {

                            mImgSwitch.setImageResource(R.mipmap.switch_on);
                            isOpenSwitch = true;
                }
                // Choosing the balance method keeps star points visible; the third-party methods
                // hide the star row and turn the switch off through closeStar.
                if(mCountAdapter == null) break;
                if(mCountAdapter.isInput()){
                    inputView(payType);
                } else {
                    flushCountView(payType);
                }
                break;
            case R.id.img_return:
                finish();
                break;
            case R.id.img_gallery_cancel:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                }
                break;
            case R.id.lyt_balance:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "余额充值";
                    setPriceHelp();
                    mTxtPayMethod.setText(payMethod);
                    mLytStar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_cancel:
                dismissAreaDialog();
                break;
            case R.id.lyt_zhifubao:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "支付宝";
                    mTxtPayMethod.setText(payMethod);
                    mLytStar.setVisibility(View.GONE);
                    closeStar();
                    setPriceHelp();
                }
                break;
            case R.id.lyt_yinlian:
                if (mDialogPayMethod != null) {
                    mDialogPayMethod.dismiss();
                    payMethod = "银联";
                    closeStar();
                    setPriceHelp();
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
                    setPriceHelp();
                }
                break;
            case R.id.txt_pw_forget:
                toActivity(AccountSafeActivity.class);
                if (mPwDialog != null) {
                    mPwDialog.dismiss();
                }
                break;
            // The help panel toggles only after gameInfo has loaded, because setPriceHelp reads
            // it.
            case R.id.img_help:
                if(gameInfo != null){
                    if (!isHelp) {
                        isHelp = true;
                        setPriceHelp();
                        mLytHelp.setVisibility(View.VISIBLE);
                        mImgHelpBottom.setVisibility(View.VISIBLE);
                    } else {
                        isHelp = false;
                        mLytHelp.setVisibility(View.GONE);
                        mImgHelpBottom.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Composes a price breakdown of the form money元 x discount折 − points元 = total元. The discount
     * is the VIP factor of pay type 0 times ten (0.95 gives "9.50"), and points are divided by
     * 1000 here rather than by oneYuanEqualStar.
     */
    private void setPriceHelp() {
        DecimalFormat decimalFormat3 = new DecimalFormat("0");
        String countMoney = decimalFormat3.format(Double.parseDouble(getMoney("" + count)));
        double v = Double.parseDouble(gameInfo.getPayTypes().get(0).getVIPDiscount()) * 10;
        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
        String vip = decimalFormat2.format(v);
        StringBuilder builder = new StringBuilder();
        builder.append(countMoney).append("元");
        builder.append("x").append(vip).append("折");
        if(isOpenSwitch){
            builder.append("-").append(new DecimalFormat("0.000").format(totalStarShould/1000.0)).append("元").append("(抵用券)");
        }
        // The final figure follows the switch: shouldMoney when points apply, otherwise the
        // undiscounted totalMoney.
        builder.append("=").append(new DecimalFormat("0.00").format((isOpenSwitch?shouldMoney:totalMoney))).append("元");
    }

    /**
     * Turns off point use and, once the amount grid exists, reprices through flushCountView for a
     * grid label or inputView for a typed amount.
     */
    private void closeStar(){

        DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
            mImgSwitch.setImageResource(R.mipmap.switch_off);
            isOpenSwitch = false;
            if (mCountAdapter != null) {
                if (mCountData.contains(count)) flushCountView(payType); else inputView(payType);
            }
    }

    private void showGalleryDialog() {
        mDialogPayMethod.show();
    }

    private void dismissAreaDialog() {
        if (mAreaDialog != null) {
            mAreaDialog.dismiss();
        }
    }
    /**
     * Opens the shared dialog in area mode with the current areas, full screen width and screen
     * height minus the status-bar top, anchored bottom-right. If it is already showing nothing
     * changes, so loadAccountData's isSeek call just switches the open dialog's mode.
     */
    private void showAreaDialog(){

        if (!mAreaDialog.isShowing()) {
            mAreaDialog.show();
            mAreaDialog.isSeek(true, "区服选择");
            mAreaDialog.updateListView(mAreas);


            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // 屏幕密度比
            float densityRatio = getResources().getDisplayMetrics().density;
            Window window = mAreaDialog.getWindow();
            window.setWindowAnimations(R.style.my_dialog_style1);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtil.getWidth(this);
            layoutParams.height = (int) (ScreenUtil.getHeight(this) - statusBarHeight);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            layoutParams.alpha = 0.99f;
            window.setAttributes(layoutParams);
        }
    }
    /**
     * Returns true when unifiedarea is "0". Otherwise it returns false when the area is "-1", and
     * also, for the one fixed account-type label in the code, when consumeid is one of the listed
     * ids.
     */
    public boolean isZone(String unifiedarea,String accType,String consumeid,String area){
        if("0".equals(unifiedarea)){
            return true;
        } else {
            String[] accounsts = {"2","3","13","23","1063"};
            if("盛大通行证".equals(accType)){
                for(String account:accounsts){
                    if(account.equals(consumeid)){
                        return false;
                    }
                }
                if("-1".equals(area)){
                    return false;
                }
            } else {
                if("-1".equals(area)){
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }


    /**
     * resultCode 1000 closes through back(null); a "flush" extra reloads the game detail;
     * otherwise the "pay_result" extra decides between the result screen and a cancel toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 1000){
            back(null);
        } else {
            if(data != null&&data.getBooleanExtra("flush", false)){
                initData1();
            } else {

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (data != null) {
                    //得到新Activity 关闭后返回的数据
                    String str = data.getExtras().getString("pay_result");
                    // On success the result screen receives the order number and id from
                    // mCommitResult and the same money figure the switch selects elsewhere.
                    if (str.equalsIgnoreCase("success")) {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("Order", mCommitResult.getResult_info().get(0).getOrderNo());
                        intent.putExtra("OrderID", mCommitResult.getResult_info().get(0).getID());
                        intent.putExtra("isInjection", false);
                        intent.putExtra("Money", (isOpenSwitch?decimalFormat.format(shouldMoney):decimalFormat.format(totalMoney))+"" + "");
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
    }

    /**
     * Shows or hides the star row, the handle row and the token text together, based on the star
     * row's current visibility.
     */
    public void show(View view){
        int visibility = View.VISIBLE;
        if(mLytStar.getVisibility() == View.VISIBLE){
            visibility = View.GONE;
        }
        mLytStar.setVisibility(visibility);
        this.findViewById(R.id.handle_layout).setVisibility(visibility);
        this.findViewById(R.id.token).setVisibility(visibility);
    }

    public void accountRecord(View view){
        loadAccountData();
    }

    /**
     * Gathers the order and starts PayActivity with request code 1. The "money" extra is written
     * three times; each later put replaces the earlier value, so the figure parsed from handle is
     * what is sent.
     */
    public void submit(View view){
        if (gameInfo == null) {
            initData1();
            return;
        }
        Intent intent = new Intent(this, PayActivity.class);

        intent.putExtra("back", getTitleString()).putExtra("title","订单支付").putExtra("item",gameInfo).putExtra("money",netMo+"");
        intent.putExtra("money",netMo+"");
        // account takes the role-name field and account1 the game-account field; only account1
        // must be non-empty.
        account = mEdtRoleName.getText().toString();
        account1 = mEdtGameAccount.getText().toString();

        if(account1 != null&&!"".equals(account1)){
            String payType = gameInfo.getPayTypes().get(this.payType).getPayType();
            // Both money figures are read back from the display text by removing the prefixes set
            // in flushCountView and inputView.
            String rawMoney = mTxtTotalMoney.getText().toString().replace("应付:￥","").trim();
            String moneyCout = handle.getText().toString().replace("￥:","").trim();
            intent.putExtra("account",account);
            intent.putExtra("account1",account1);
            intent.putExtra("payType",payType);
            intent.putExtra("accType",accType);
            intent.putExtra("name",gameInfo.getGameName());
            intent.putExtra("money",moneyCout);
            intent.putExtra("area",area);
            intent.putExtra("rawMoney",rawMoney);
            intent.putExtra("oldOrderNo",oldOrderNo);
            intent.putExtra("isFocus",isFocus);
            intent.putExtra("starShould",""+starShould);
            intent.putExtra("totalStarShould",""+totalStarShould);
            intent.putExtra("isOpenSwitch",isOpenSwitch);
            intent.putParcelableArrayListExtra("mPayMethods",mPayMethods);
            intent.putExtra("count",""+count);
            intent.putExtra("state", 1);
            intent.putExtra("payOrderCanStarPayNum",""+payOrderCanStarPayNum);
            intent.putExtra("payOrderStarPayNum",""+payOrderStarPayNum);
            intent.putExtra("back", getTitleString()).putExtra("title","订单支付");
            intent.putExtra("GID",""+GID);
            startActivityForResult(intent,1);
        } else {
            Toast.makeText(this, "账号为空，请你从新输入", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the shared dialog in account mode with an empty list, then fetches the user's saved
     * accounts for this GID and area and fills the list, so a tap writes the account into the
     * game-account field.
     */
    public void loadAccountData(){
        if (area == null) {
            area = "";
        }
        Map<String, String> paramsValues = new HashMap<>();
        paramsValues.putAll(myApplication.getCommonality());
        paramsValues.put("GID", GID+"");
        paramsValues.put("PageIndex", "1");
        paramsValues.put("SearchWord", "");
        paramsValues.put("Areas", area);
        // showAreaDialog sets area mode first; isSeek(false, ...) must follow it so that item
        // clicks go to the account field.
        showAreaDialog();
        mAreaDialog.isSeek(false, "选择账号");
        mAreaDialog.updateListView(new ArrayList<String>());
        NetworkRequest.postRequest("IAccount", "GetGameCollectInfoList",
                OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            ShortcutEntry entry = new Gson().fromJson(object.toString(), ShortcutEntry.class);
                            if ("100".equals(entry.getResult_code())) {
                                String account = null;
                                List<String> data = new ArrayList<>();
                                List<ShortcutEntry> sourceList = entry.getResult_info();
                                // Each entry shows its game account, or its pay-order user when
                                // that is null or empty.
                                for (ShortcutEntry s : sourceList){
                                   account = s.getGameAccount();
                                    if (account == null || "".equals(account)){
                                        account = s.getPayOrderUser();
                                    }
                                   data.add(account);
                                }
                                mAreaDialog.updateListView(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the dialog open with its empty list.
                    @Override
                    public void onFailed(String error) {

                    }
                },
                paramsValues);
    }
}
