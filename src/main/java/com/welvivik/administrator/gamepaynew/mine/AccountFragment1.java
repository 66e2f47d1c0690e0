/*
 * Shows the logged-in user's account page: the account id, nickname, balance, star count, level,
 * pending order badge, sign-in state, avatar and message icon, plus entries that open other
 * screens. The view is inflated once and cached in contextView. It is filled first from the first
 * locally stored MemberInfo row, and then on each resume from a server account request whose
 * decrypted JSON replaces mUser and is drawn by flushView. The sign-in button sends its own
 * request only while mUser says the user has not signed in, then reloads the account data. A
 * receiver registered for "update.finish" reloads the avatar from the local database.
 */
package com.welvivik.administrator.gamepaynew.mine;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.found.HelpActivity;
import com.welvivik.administrator.gamepaynew.found.RewardActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MemberInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.SignResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.member.MemberActivity;
import com.welvivik.administrator.gamepaynew.mine.model.Message;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.mine.myaccount.MyInfoActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.SettingActivity;
import com.welvivik.administrator.gamepaynew.util.BitmapUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

//个人界面
public class AccountFragment1 extends ParentFragment implements View.OnClickListener {

    /**
     * Created once in onActivityCreated and reused on later calls, then unregistered in onDestroy.
     */
    private MyReceiver mMyReceiver;
    private TextView mTxtNickName;
    private TextView mTxtUser;
    private TextView mTxtBalance;
    private TextView mTxtStar;
    private TextView mTxtLevel;
    private TextView mTxtOrderCount;
    private LinearLayout mLytIcon;
    private LinearLayout mLytAccount;
    private LinearLayout mLytStar;
    private LinearLayout mLytMember;
    private LinearLayout mLytInjection;
    private LinearLayout mLytOrderSearch;
    private LinearLayout mLytGameFocus;
    private LinearLayout mLytOrderWait;
    private LinearLayout mLytAccountsDetails;
    private LinearLayout mLytHelp;
    private LinearLayout mLytTickling;
    private TextView mImgSetting;
    private ImageView mImgMessage;
    private ImageView mImgSign;
    private ImageView mImgIcon;
    /**
     * Request code for the settings screen, which is started through the host activity, so its
     * result is delivered to that activity rather than to this fragment.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * Latest account data from the server; null until the first successful account request, and
     * signIn does nothing while it is null.
     */
    private User mUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs only when the view is first inflated, so every view field is bound once
        // and reused whenever the cached view is returned again.
        if (contextView == null){
            contextView = inflater.inflate(R.layout.fragment_mine,container,false);
            initView();
        }else {
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mMyReceiver == null){
            mMyReceiver = new MyReceiver();
        }
        // Registers for the "update.finish" action; each matching broadcast makes the receiver
        // call updateIcon.
        getActivity().registerReceiver(mMyReceiver,new IntentFilter("update.finish"));
    }

    @Override
    public void onResume() {
        super.onResume();

        //刷新用户信息
        initInfo();

        // Only the first row of the local user table is used; a null or empty result leaves the
        // avatar unchanged.
        MemberInfo info = null;
        ArrayList<MemberInfo> infos = DBUtil.getInstance(getActivity()).queryUserInfo();
        if (infos != null && infos.size()>0){
            info = infos.get(0);
        }
        if (info != null && !TextUtils.isEmpty(info.getPic())){
            // decodeFile returns null for a missing or unreadable file, in which case the current
            // image is kept.
            Bitmap bitmap = BitmapFactory.decodeFile(info.getPic());
            if (bitmap != null){
                mImgIcon.setImageBitmap(BitmapUtil.getInstance().toRoundBitmap(bitmap));
            }
        }

        //显示消息状态
        ArrayList<Message> messages;
        MyApplication application = (MyApplication)getActivity().getApplication();
        // Logged-in users are matched by message state 0, and others by user id with 0; any
        // returned row switches the icon to message_have.
        if (((MyApplication)getActivity().getApplication()).isLogin()){
            messages = DBUtil.getInstance(getActivity()).queryMessageByState(application.getUserID(), 0);
        }else {
            messages = DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(),0);
        }
        if (messages != null && messages.size()>0){
            mImgMessage.setImageResource(R.mipmap.message_have);
        }else {
            mImgMessage.setImageResource(R.mipmap.message_normal);
        }

    }

    /**
     * Runs the account request only when the application reports a logged-in user, sending the
     * user id, device id and login code; otherwise the view keeps its current values.
     */
    private void initInfo() {

        MyApplication application = (MyApplication)getActivity().getApplication();
        if (application.isLogin()){
            MineManager manager = new MineManager();
            manager.getMineInfo("IAccount", "GetAccountInterphase", OkHttpConfig.BASE_URL,
                    application.getUserID(), PhoneUtil.getInstance(getActivity()).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            Log.d("login","result---info-->"+result);
                            Log.d("login","result1---info-->"+ MyDecrypt.DecryptData(result,"12345678", "12345678"));

                            try {
                                // The response is decrypted and parsed as a JSONObject just to
                                // read result_code, then decrypted again and mapped by Gson into
                                // the result type; any parse error lands in the catch block and
                                // leaves the screen unchanged.
                                int result_code = new JSONObject(MyDecrypt.DecryptData(result,"12345678", "12345678")).getInt("result_code");
                                if (100 == result_code){
                                    //成功获取数据

                                    Gson gson = new Gson();
                                    MineResult mineResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"),MineResult.class);
                                    if (100 == mineResult.getResult_code()){
                                        // Only the first entry of result_info is used; it is kept
                                        // in mUser for signIn and flushView and also stored on the
                                        // application object.
                                        mUser = mineResult.getResult_info().get(0);

                                        MyApplication application = (MyApplication)getActivity().getApplication();
                                        application.setUser(mUser);

                                        //刷新界面
                                        flushView();
                                    }

                                }else {
                                    //返回失败数据
                                    Gson gson = new Gson();
                                    ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"), ErrorResult.class);

                                    // On a non-100 code the first error entry is used: a non-empty
                                    // message is shown as a toast, and if isSkip is set the
                                    // application state is cleared with exit() and LoginActivity
                                    // is opened with request code 1.
                                    if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())){
                                        Toast.makeText(getActivity(),errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                    }
                                    if (errorResult.getResult_info().get(0).isSkip()){
                                        Intent intent = new Intent(context,LoginActivity.class);
                                        ((MyApplication)getActivity().getApplication()).exit();
                                        startActivityForResult(intent,1);
                                    }
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        // Network failures are ignored, so the view keeps whatever it last showed.
                        @Override
                        public void onFailed(String error) {

                        }
                    });
        }

    }

    private void flushView() {
        mTxtUser.setText(mUser.getUserCode());
        mTxtNickName.setText(mUser.getNickName());

        // The "0.00" pattern always gives two decimals, e.g. a balance of 12.5 is shown as
        // "12.50元".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        mTxtBalance.setText(df.format(mUser.getAccountBalance())+"元");

        mTxtStar.setText(mUser.getAccountStarPay()+"个");

        mTxtLevel.setText(mUser.getName());

        // The badge is hidden for a count of 0 or less; 1 to 99 is shown as the number, e.g. 42
        // shows "42", and 100 or more shows "...".
        if (mUser.getCountOrder() > 0){
            mTxtOrderCount.setVisibility(View.VISIBLE);

            if (mUser.getCountOrder() > 99){
                mTxtOrderCount.setText("...");
            }else {
                mTxtOrderCount.setText(""+mUser.getCountOrder());
            }
        }else {
            mTxtOrderCount.setVisibility(View.GONE);
        }

        // A signin value of "0" marks the user as not yet signed in and shows the sign image; any
        // other value, including null, shows sign_in. signIn uses the same "0" test.
        int res = R.mipmap.sign_in;
        if ("0".equals(mUser.getSignin())){
            res = R.mipmap.sign;
        }
        mImgSign.setImageResource(res);
    }

    /**
     * Fills the account id and nickname from the first stored MemberInfo so the page has content
     * before the server data arrives. It also binds every view and click listener that onClick and
     * flushView rely on.
     */
    private void initView() {

        MemberInfo info = null;
        ArrayList<MemberInfo> infos = DBUtil.getInstance(context).queryUserInfo();
        if (infos != null && infos.size()>0){
            info = infos.get(0);
        }

        mTxtUser = (TextView) contextView.findViewById(R.id.txt_account);

        if (info != null){
            mTxtUser.setText(info.getId());
        }

        //昵称
        mTxtNickName = (TextView) contextView.findViewById(R.id.txt_nickname);
        if (info != null){
            mTxtNickName.setText(info.getNickname());
        }

        //昵称
        mTxtNickName = (TextView) contextView.findViewById(R.id.txt_nickname);
        mTxtBalance = (TextView) contextView.findViewById(R.id.txt_balance);
        mTxtStar = (TextView) contextView.findViewById(R.id.txt_star);
        mTxtLevel = (TextView) contextView.findViewById(R.id.txt_level);
        mTxtOrderCount = (TextView) contextView.findViewById(R.id.txt_order_count);

        mLytIcon = (LinearLayout) contextView.findViewById(R.id.lyt_icon);
        mImgIcon = (ImageView) contextView.findViewById(R.id.img_icon);
        // A rounded default head icon is set first and replaced below only if the stored picture
        // path decodes.
        Bitmap head_icon = BitmapFactory.decodeResource(getResources(),R.mipmap.head_icon);
        mImgIcon.setImageBitmap(BitmapUtil.getInstance().toRoundBitmap(head_icon));

        if (info != null && !TextUtils.isEmpty(info.getPic())){
            Bitmap bitmap = BitmapFactory.decodeFile(info.getPic());
            if (bitmap != null){
                mImgIcon.setImageBitmap(BitmapUtil.getInstance().toRoundBitmap(bitmap));
            }
        }
        mLytIcon.setOnClickListener(this);
        mLytAccount = (LinearLayout) contextView.findViewById(R.id.lyt_account);
        mLytAccount.setOnClickListener(this);
        mLytStar = (LinearLayout) contextView.findViewById(R.id.lyt_star);
        mLytStar.setOnClickListener(this);
        mLytMember = (LinearLayout) contextView.findViewById(R.id.lyt_member);
        mLytMember.setOnClickListener(this);
        mImgSign = (ImageView) contextView.findViewById(R.id.img_sign);
        mImgSign.setOnClickListener(this);

        //账户充值
        mLytInjection = (LinearLayout) contextView.findViewById(R.id.lyt_injection);
        mLytInjection.setOnClickListener(this);

        //订单查询
        mLytOrderSearch = (LinearLayout) contextView.findViewById(R.id.lyt_order_search);
        mLytOrderSearch.setOnClickListener(this);

        //游戏收藏
        mLytGameFocus = (LinearLayout) contextView.findViewById(R.id.lyt_game_focus);
        mLytGameFocus.setOnClickListener(this);

        //待支付订单
        mLytOrderWait = (LinearLayout) contextView.findViewById(R.id.lyt_pay_wait);
        mLytOrderWait.setOnClickListener(this);

        //账户明细
        mLytAccountsDetails = (LinearLayout) contextView.findViewById(R.id.lyt_accounts_details);
        mLytAccountsDetails.setOnClickListener(this);

        //帮助中心
        mLytHelp = (LinearLayout) contextView.findViewById(R.id.lyt_help);
        mLytHelp.setOnClickListener(this);

        //意见与建议
        mLytTickling = (LinearLayout) contextView.findViewById(R.id.lyt_tickling);
        mLytTickling.setOnClickListener(this);

        //设置
        mImgSetting = (TextView) contextView.findViewById(R.id.back);
        mImgSetting.setOnClickListener(this);
        mImgSetting.setVisibility(View.VISIBLE);
        mImgSetting.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting,0,0,0);


        //消息
        mImgMessage = (ImageView) contextView.findViewById(R.id.setting);
        mImgMessage.setOnClickListener(this);
        mImgMessage.setVisibility(View.VISIBLE);

        TextView txtTitle = (TextView) contextView.findViewById(R.id.title);
        // title comes from ParentFragment and is also passed to each opened screen as the "back"
        // extra.
        txtTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Every destination receives this fragment's title under "back"; each case adds its own
        // "title" extra and picks the target activity.
        Intent intent = new Intent();
        intent.putExtra("back",title);
        int vid = v.getId();
        switch (vid){
            case R.id.lyt_star:
                intent.setClass(context, StarActivity.class).putExtra("title", context.getString(R.string.main_roll));
                break;
            case R.id.lyt_icon:
                intent.setClass(context, MyInfoActivity.class).putExtra("title", context.getString(R.string.person_data));
                break;
            case R.id.lyt_injection:
                intent.setClass(context, RechargeActivity.class).putExtra("title", context.getString(R.string.account_pay));

                break;
            case R.id.lyt_order_search:
                intent.setClass(context, OrderSearchActivity.class).putExtra("title", context.getString(R.string.indent_select));

                break;
            case R.id.lyt_game_focus:
                intent.setClass(context, FocusGameActivity.class).putExtra("title", context.getString(R.string.game_collect));

                break;
            case R.id.lyt_pay_wait:
                intent.setClass(context, OrderWaitActivity.class).putExtra("title", context.getString(R.string.indent_pay));

                break;
            case R.id.lyt_accounts_details:
                intent.setClass(context, MyAccountActivity.class).putExtra("title", context.getString(R.string.account_detail));

                break;
            case R.id.lyt_help:
                intent.setClass(context, HelpActivity.class).putExtra("title", context.getString(R.string.account_help));

                break;
            case R.id.lyt_tickling:
                // The feedback screen also gets a "botton" extra holding the submit button text.
                intent.setClass(context, RewardActivity.class).putExtra("title", context.getString(R.string.account_tickling)).putExtra("botton",getString(R.string.submit_button));

                break;
            case R.id.lyt_member:
                intent.setClass(context, MemberActivity.class).putExtra("title", context.getString(R.string.main_vip));

                break;
            // Sign-in and settings return early so the shared startActivity below is skipped;
            // settings is started by the host activity with REQUEST_CODE.
            case R.id.img_sign:
                signIn();
                return;
            case R.id.back:
                intent.setClass(context, SettingActivity.class).putExtra("title", context.getString(R.string.title_setting));
                ((BaseActivity)context).startActivityForResult(intent,REQUEST_CODE);
                return;
            case R.id.setting:
                intent.setClass(context, MessageActivity.class).putExtra("title", context.getString(R.string.title_msg));

                break;
        }
        // Exceptions from starting the activity are printed and not rethrown.
        try {
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the signin flag from the last loaded mUser: "0" sends the sign-in request, and any
     * other value only shows the already-signed-in toast.
     */
    private void signIn() {

        //用户信息尚未加载
        if (mUser == null){
            return;
        }

        if ("0".equals(mUser.getSignin())){
            //调用后台签到接口
            MyApplication application = (MyApplication)getActivity().getApplication();
            MineManager manager = new MineManager();
            manager.signIn("IAccount", "SignIn", OkHttpConfig.BASE_URL,
                    application.getUserID(), PhoneUtil.getInstance(getActivity()).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            Log.d("login","result---info-->"+result);
                            Log.d("login","result1---info-->"+ MyDecrypt.DecryptData(result,"12345678", "12345678"));

                            try {
                                int result_code = new JSONObject(MyDecrypt.DecryptData(result,"12345678", "12345678")).getInt("result_code");
                                if (100 == result_code){
                                    //成功获取数据

                                    Gson gson = new Gson();

                                    // On success initInfo reloads the account, so flushView later
                                    // redraws the sign icon and balances from the server's new
                                    // state.
                                    SignResult signResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), SignResult.class);
                                    //刷新用户信息
                                    initInfo();
                                    // The toast shows returnStr from the first result_info entry
                                    // of the sign-in response.
                                    Toast.makeText(getActivity(),signResult.getResult_info().get(0).getReturnStr(),Toast.LENGTH_LONG).show();

                                }else {
                                    //返回失败数据
                                    Gson gson = new Gson();
                                    ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678", "12345678"), ErrorResult.class);

                                    // Same error handling as initInfo: a non-empty message becomes
                                    // a toast, and isSkip clears the application state before
                                    // opening the login screen.
                                    if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())){
                                        Toast.makeText(getActivity(),errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                    }
                                    if (errorResult.getResult_info().get(0).isSkip()){
                                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                                        ((MyApplication)getActivity().getApplication()).exit();
                                        // Here the login screen is opened with a plain
                                        // startActivity, whereas initInfo uses
                                        // startActivityForResult.
                                        startActivity(intent);
                                    }
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        // A failed sign-in request is ignored; the icon and mUser stay as they
                        // were.
                        @Override
                        public void onFailed(String error) {

                        }
                    });
        }else {
            //提示，已签到
            Toast.makeText(getActivity(),"您已签到!",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(mMyReceiver);
    }

    /**
     * Inner (non-static) class, so onReceive can call updateIcon on this fragment.
     */
    public class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            //更新头像
            updateIcon();
        }
    }

    /**
     * Repeats the avatar lookup from onResume: the first stored MemberInfo's picture path is
     * decoded and rounded, and the image is left unchanged when there is no row, no path or the
     * file fails to decode.
     */
    private void updateIcon() {
        MemberInfo info = null;
        ArrayList<MemberInfo> infos = DBUtil.getInstance(getActivity()).queryUserInfo();
        if (infos != null && infos.size()>0){
            info = infos.get(0);
        }
        if (info != null && !TextUtils.isEmpty(info.getPic())){
            Bitmap bitmap = BitmapFactory.decodeFile(info.getPic());
            if (bitmap != null){
                mImgIcon.setImageBitmap(BitmapUtil.getInstance().toRoundBitmap(bitmap));
            }
        }
    }
}
