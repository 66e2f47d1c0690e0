/*
 * Builds the account screen: it inflates its layout once and reuses it, and on every resume it
 * asks the server for the account again, redraws the cached avatar and picks the message icon from
 * the local message database. The account response is decrypted and parsed with Gson into a User.
 * That User is stored on MyApplication, pushed into the views by flushView, and used to decide
 * whether a sign-in request is sent automatically. Clicks open other activities with "back" and
 * "title" extras. The edit and add buttons use REQUEST_CODE so that onActivityResult can clear
 * their flags and hide them.
 */
package com.welvivik.administrator.gamepaynew.addition.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.AdditionActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.BalanceActivtiy;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.MessageActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.MineInvitationActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.MinePromotionActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.MineTokenActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PerfectActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PromotionActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.ShortcutActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.TokenActivity;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Tools;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.found.HelpActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.model.Message;
import com.welvivik.administrator.gamepaynew.mine.SignActivity;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.mine.myaccount.MyInfoActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.SettingActivity;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class MineFragmnet extends ParentFragment implements View.OnClickListener {
    private ImageView image, code, add, edit;
    private TextView account, name, invitation, token, grade, need, recharge, help, mine_token, sing_in,
            balance, generalize, distance, popularize, day, current;
    /**
     * Stays null until the first successful account response. flushView, setShowEditAddView and
     * onActivityResult read it, and singin checks it for null.
     */
    private User mUser;
    private ProgressBar progress;
    /**
     * Formats amounts with exactly two fraction digits, e.g. 12.5 is shown as "12.50" and 3 as
     * "3.00".
     */
    private DecimalFormat mThreeDecimalFormat = new DecimalFormat("0.00");
    /**
     * Request code shared by the edit and add buttons, and matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * Static, so it is shared by every instance and outlives a recreated fragment. Once the image
     * loader stores a bitmap here, flushView stops fetching the icon URL and onResume draws this
     * bitmap straight away.
     */
    public static Bitmap IMAGE_BITMAP;//用户头像bitmap


    private ImageView mImgMessage;//消息ICON

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contextView comes from ParentFragment and is inflated only once; on later calls the
        // cached view is removed from the given container before being returned, so it is not
        // attached twice.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.mine_fragmnet, container, false);
            initView();
            initViewListener();
        } else {
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData is asynchronous, so the views below still show the previous values until its
        // callback runs flushView.
        loadData();
        if (IMAGE_BITMAP != null) {
            image.setImageBitmap(Tools.toRoundBitmap(IMAGE_BITMAP));
        }

        MyApplication myAppoApplication = (MyApplication) getActivity().getApplication();
        ArrayList<Message> list = null;
        // Both queries pass state 0 for the current user ID; only the method used depends on
        // whether MyApplication reports a logged-in user.
        if (myAppoApplication.isLogin()) {
            //已登录,查询该用户未读消息
            list = DBUtil.getInstance(getActivity()).queryMessageByState(myAppoApplication.getUserID(), 0);
        } else {
            //未登录,查询本地消息
            list = DBUtil.getInstance(getActivity()).queryMessageByUserId(myAppoApplication.getUserID(), 0);
        }

        // A null or empty result both fall back to the normal icon.
        if (list != null && list.size() > 0) {
            //有消息显示
            mImgMessage.setImageResource(R.mipmap.message_have);
        } else {
            mImgMessage.setImageResource(R.mipmap.message_normal);
        }
    }

    /**
     * Posts IAccount/GetAccountInterphase with the application's common parameters; a network
     * failure only shows the error text through errTips.
     */
    private void loadData() {
        final MyApplication myapp = (MyApplication) getActivity().getApplication();
        NetworkRequest.postRequest("IAccount", "GetAccountInterphase", OkHttpConfig.BASE_URL,
                new OkHttpHandler() {

                    @Override
                    public void onFailed(String error) {
                        errTips(error);
                    }

                    @Override
                    public void onSucceed(String success) {

                        try {
                            // The body is decrypted before parsing; any exception from decryption,
                            // JSON or Gson is caught below and leaves mUser as it was.
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(success, "12345678", "12345678"));
                            int code = json.getInt("result_code");

                            if (code == 100) {
                                Gson gson = new Gson();
                                MineResult result = gson.fromJson(json.toString(),
                                        MineResult.class);

                                // Only the first entry of result_info is used; an empty list
                                // throws and is swallowed by the catch, so mUser keeps its
                                // previous value.
                                if (100 == result.getResult_code()) {
                                    mUser = result.getResult_info().get(0);
                                    MyApplication myApp = ((MyApplication) ((BaseActivity) context).getApplication());
                                    myApp.setUser(mUser);

                                }
                            } else {
                                // For any code other than 100 the body is decrypted again and read
                                // as an ErrorResult. Its first entry supplies the message to show
                                // and the skip flag.
                                Gson gson = new Gson();
                                String result = MyDecrypt.DecryptData(success, "12345678", "12345678");
                                ErrorResult errorResult = gson.fromJson(result,
                                        ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    errTips(errorResult.getResult_info().get(0).getError());
                                }
                                // When skip is set, the application state is cleared with exit()
                                // before LoginActivity is started with request code 1.
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    myapp.exit();
                                    startActivityForResult(intent, 1);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try whether or not this response succeeded. A User loaded
                        // earlier is therefore stored again and redrawn even when the current
                        // request returned an error.
                        if (null != mUser) {
                            MyApplication myApp = ((MyApplication) ((BaseActivity) context).getApplication());
                            myApp.setUser(mUser);
                            flushView();
                        }
                    }
                }, myapp.getCommonality());
    }

    /**
     * Copies mUser into the views; it is only called from loadData once mUser is non-null.
     */
    private void flushView() {
        name.setText(mUser.getNickName());
        account.setText(mUser.getTel());
        grade.setText(mUser.getName());
        // The progress bar receives the span of the current level (next-level threshold minus the
        // level's base count) and the amount earned within it (total minus the level's base count).
        setProgressViewValue(mUser.getNextLiveLinessCount() - mUser.getLiveLinessCount(), mUser.getTotalLiveLiness() - mUser.getLiveLinessCount());
        day.setText(mUser.getSignDays());
        // Points still needed for the next level, truncated to int; e.g. a next threshold of 300
        // and a total of 245 show 55.
        int distanceValue = (int) (mUser.getNextLiveLinessCount() - mUser.getTotalLiveLiness());
        distance.setText(distanceValue + "");
        balance.setText(mThreeDecimalFormat.format(mUser.getAccountBalance()));
        token.setText(mUser.getAccountStarPay());
        generalize.setText(mThreeDecimalFormat.format(mUser.getAchievement()));
        setShowEditAddView();
        // singInView also sets the button background. If the server reports "0", a sign-in request
        // is sent. Its success calls loadData again, which comes back here; that repeats until the
        // flag is no longer "0".
        boolean yes = singInView(mUser.getSignin());
        if (!yes) {
            singin();
        }
        // The icon is only downloaded while no bitmap is cached; the completion callback caches it
        // statically and shows a rounded copy.
        if (IMAGE_BITMAP == null) {
            ImageLoader.getInstance().displayImage(mUser.getIcon(), image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    IMAGE_BITMAP = bitmap;
                    image.setImageBitmap(Tools.toRoundBitmap(IMAGE_BITMAP));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

    }

    /**
     * The first argument is the size of the current level and the second the points earned inside
     * it, despite the parameter names. Example: base 100, next 300, total 250 gives 150/200 =
     * 0.75, so progress 75 and labels "150" and "/200". A span of 0 makes the float division
     * Infinity or NaN, which (int) turns into Integer.MAX_VALUE or 0.
     */
    private void setProgressViewValue(float nextLiveLinessCount, float TotalLiveLiness) {
        float v = TotalLiveLiness / nextLiveLinessCount;
        float value = v * 100;

        progress.setProgress((int) value);
        current.setText("" + (int) TotalLiveLiness);
        need.setText("/" + (int) nextLiveLinessCount);
    }

    /**
     * The edit and add-referrer buttons are shown while their flags are "1" and hidden otherwise.
     */
    private void setShowEditAddView() {
        // Called from flushView and onActivityResult; before the first account load mUser is null
        // and nothing changes.
        if (mUser != null) {
            edit.setVisibility(mUser.getIsFinishedUserInfo().equals("1") ? View.VISIBLE : View.GONE);
            add.setVisibility(mUser.getIsPromotion().equals("1") ? View.VISIBLE : View.GONE);
        }

    }

    private void initView() {
        ((TextView) contextView.findViewById(R.id.title)).setText(title);
        TextView back = (TextView) contextView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        // The title bar's back view is reused as the settings button: it gets the setting icon on
        // its left, and the R.id.back case in onClick opens SettingActivity.
        back.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting, 0, 0, 0);
        back.setOnClickListener(this);


        // The title bar view with id setting serves as the message icon; the R.id.setting case in
        // onClick opens MessageActivity, and onResume swaps its image.
        mImgMessage = (ImageView) contextView.findViewById(R.id.setting);

        mImgMessage.setVisibility(View.VISIBLE);
        mImgMessage.setOnClickListener(this);

        image = (ImageView) contextView.findViewById(R.id.image);
        name = (TextView) contextView.findViewById(R.id.name);
        grade = (TextView) contextView.findViewById(R.id.grade);
        account = (TextView) contextView.findViewById(R.id.account);
        edit = (ImageView) contextView.findViewById(R.id.edit);
        add = (ImageView) contextView.findViewById(R.id.add);


        code = (ImageView) contextView.findViewById(R.id.code);
        progress = (ProgressBar) contextView.findViewById(R.id.progress);
        current = (TextView) contextView.findViewById(R.id.current);
        balance = (TextView) contextView.findViewById(R.id.balance);
        distance = (TextView) contextView.findViewById(R.id.distance);
        popularize = (TextView) contextView.findViewById(R.id.popularize);
        token = (TextView) contextView.findViewById(R.id.token);
        generalize = (TextView) contextView.findViewById(R.id.generalize);
        day = (TextView) contextView.findViewById(R.id.day);
        sing_in = (TextView) contextView.findViewById(R.id.sing_in);
        help = (TextView) contextView.findViewById(R.id.help);
        recharge = (TextView) contextView.findViewById(R.id.recharge);
        invitation = (TextView) contextView.findViewById(R.id.invitation);
        mine_token = (TextView) contextView.findViewById(R.id.mine_token);
        need = (TextView) contextView.findViewById(R.id.need);
        // Draws a white circle behind the avatar, centred on the canvas, with a radius of half the
        // canvas width. The alpha is 50 of 255, set after the colour so that it replaces the
        // colour's full alpha.
        image.setBackgroundDrawable(new Drawable() {

            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setColor(0xffffffff);
                paint.setAlpha(50);
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2,
                        canvas.getWidth() / 2, paint);
            }

            @Override
            public void setAlpha(int arg0) {

            }

            @Override
            public void setColorFilter(ColorFilter arg0) {

            }

            @Override
            public int getOpacity() {
                // 0 is PixelFormat.UNKNOWN.
                return 0;
            }
        });
    }

    /**
     * Every view registered here, and the title bar views from initView, is dispatched by the id
     * switch in onClick.
     */
    private void initViewListener() {
        image.setOnClickListener(this);
        contextView.findViewById(R.id.layout_balance).setOnClickListener(this);
        contextView.findViewById(R.id.layout_token).setOnClickListener(this);
        contextView.findViewById(R.id.layout_generalize).setOnClickListener(this);
        contextView.findViewById(R.id.layout_mine_token).setOnClickListener(this);
        contextView.findViewById(R.id.layout_mine_popularize).setOnClickListener(this);
        contextView.findViewById(R.id.layout_mine_invitation).setOnClickListener(this);
        contextView.findViewById(R.id.layout_mine_recharge).setOnClickListener(this);
        contextView.findViewById(R.id.layout_mine_help).setOnClickListener(this);


        edit.setOnClickListener(this);
        add.setOnClickListener(this);
        sing_in.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // One intent serves all cases. "back" is set first so that every target receives the
        // current title. Cases that break fall through to startActivity at the end, while the
        // cases that return start their own activity for a result.
        Intent intent = new Intent();

        intent.putExtra("back", title);

        switch (v.getId()) {

            case R.id.image:// 查看/设置 个人数据
                intent.setClass(context, MyInfoActivity.class).putExtra("title",
                        context.getString(R.string.person_data));

                break;
            case R.id.edit://完善资料
                intent.setClass(context, PerfectActivity.class).putExtra("back", title).putExtra("title", "完善资料");
                startActivityForResult(intent, REQUEST_CODE);
                return;
            case R.id.code:// 二维码
                // Nulling the intent makes the final check skip startActivity, so this case opens
                // nothing.
                intent = null;
                break;
            case R.id.add://添加推荐人
                intent.setClass(context, AdditionActivity.class).putExtra("title", "添加推荐人");
                startActivityForResult(intent, REQUEST_CODE);
                return;
            case R.id.layout_balance:

                intent.setClass(context, BalanceActivtiy.class).putExtra("title", "账户余额");
                break;
            case R.id.layout_token:

                intent.setClass(context, TokenActivity.class).putExtra("title", "我要积分");
                break;
            case R.id.layout_generalize:

                intent.setClass(context, MinePromotionActivity.class).putExtra("title", "推广业绩");
                break;

            case R.id.sing_in:// 签到

                intent.setClass(context, SignActivity.class).putExtra("title", "签到");
                // Besides opening SignActivity, a sign-in request is sent; singin itself skips it
                // when the user is already marked as signed in.
                singin();
                break;
            case R.id.layout_mine_token:

                intent.setClass(context, MineTokenActivity.class).putExtra("title", "任务中心");
                break;
            case R.id.layout_mine_popularize:

                intent.setClass(context, PromotionActivity.class).putExtra("title", "推广");
                break;
            case R.id.layout_mine_invitation:

                intent.setClass(context, MineInvitationActivity.class).putExtra("title", "我的帖子");
                break;
            case R.id.layout_mine_recharge:

                intent.setClass(context, ShortcutActivity.class).putExtra("title", "快速充值");
                break;
            case R.id.layout_mine_help:

                intent.setClass(context, HelpActivity.class).putExtra("title", "帮助中心");

                break;

            case R.id.back:// 设置
                intent.setClass(context, SettingActivity.class).putExtra("title",
                        context.getString(R.string.title_setting));
                ((BaseActivity) context).startActivityForResult(intent, 1000);

                return;

            case R.id.setting:// 消息
                intent.setClass(context, MessageActivity.class).putExtra("title",
                        context.getString(R.string.title_msg));
                break;
            default:
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Result 1001 clears the promotion flag, which hides the add button. Result 1002 clears the
     * finished-info flag, which hides the edit button. Any other result just applies the current
     * flags again. Both flag changes assume mUser has already been loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == 1001) {
            mUser.setIsPromotion("0");
        }
        if (requestCode == REQUEST_CODE && resultCode == 1002) {
            mUser.setIsFinishedUserInfo("0");
        }
        setShowEditAddView();
    }

    private void singin() {
        // The request is sent when no user has been loaded yet or when the server reports the user
        // as not signed in.
        if (mUser == null || !singInView(mUser.getSignin())) {
            NetworkRequest.postRequest("IAccount", "SignIn", OkHttpConfig.BASE_URL,
                    new OkHttpHandler() {

                        @Override
                        public void onFailed(String error) {
                            errTips(error);
                        }

                        @Override
                        public void onSucceed(String data) {
                            try {
                                JSONObject json = new JSONObject(MyDecrypt.DecryptData(data, "12345678", "12345678"));
                                int code = json.getInt("result_code");
                                String text = "";
                                if (code == 100) {
                                    text = "签到成功";
                                    // singInView("1") always returns true, so a successful sign-in
                                    // always reloads the account to refresh the streak and points.
                                    boolean isOk = singInView("1");
                                    if (isOk) {
                                        loadData();
                                    }
                                } else {
                                    Gson gson = new Gson();
                                    // The error is parsed from the already decrypted JSON. The
                                    // message stays empty when the error field is blank, and
                                    // errTips is called with it either way.
                                    ErrorResult result = gson.fromJson(json.toString(), ErrorResult.class);
                                    if (!TextUtils.isEmpty(result.getResult_info().get(0).getError())) {
                                        text = result.getResult_info().get(0).getError();
                                    }
                                }
                                errTips(text);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, ((BaseActivity) context).getMyApplication().getCommonality());
        }
    }

    private boolean singInView(String is) {
        boolean isSingin = false;
        int res = R.drawable.sing_in_bg;
        // Any value other than "0", including null, counts as signed in and switches to the "off"
        // background.
        if (!"0".equals(is)) {
            // 如果在这里修改显示条件,一定要在singin这个方法的result_code==100，这个条件中也要判断
            isSingin = true;
            res = R.drawable.sing_in_bg_off;
        }
        sing_in.setBackgroundResource(res);
        return isSingin;
    }
}
