/*
 * Shows and edits the signed-in user's profile screen: avatar, nickname, sex, birthday, phone and
 * account-protection status. onCreate builds the dialogs, binds the views, then flushView fills
 * them from the application's cached User. onResume requests member info through
 * MineManager.getEditInfo, stores it in info and calls flushView again. Sex, birthday and avatar
 * edits each send an UpdateMemberInfo request with their own field code, and on a Success reply
 * update the visible text and the cached User or MineFragmnet.IMAGE_BITMAP. The avatar path chains
 * activity results: camera (request 2) or gallery (request 1), then a crop (request 3) whose
 * output file changeIcom uploads.
 */
package com.welvivik.administrator.gamepaynew.mine.myaccount;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.UpSexActivity;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.addition.tool.Tools;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.EditInfoResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.UpdateResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.util.TimeUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One View.OnClickListener serves every profile row and every dialog button; onClick tells them
 * apart by view id, so any new clickable view needs both setOnClickListener(this) and a case
 * there.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLytIcon;
    private LinearLayout mLytNickName;
    private LinearLayout mLytSex;
    private LinearLayout mLytBirthday;
    private LinearLayout mLytPhone;
    private LinearLayout mLytSafe;
    private LinearLayout mLytAccount;

    private ImageView mImgSafe;

    private ImageView mImgReturn;

    private ImageView mImgIcon;

    private TextView mTxtUserCode;
    private TextView mTxtNickName;
    private TextView mTxtSex;
    private TextView mTxtBirthday;
    private TextView mTxtPhone;
    private TextView mTxtSafe;


    /**
     * The order matters: initDialog creates mDatePicker and initView binds the TextViews, and
     * flushView writes into both, so it must run last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        initDialog();
        initView();
        flushView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求数据
        getInfo();
    }

    /**
     * 初始化Dialog
     */
    private void initDialog() {

        //选择头像
        View dialog = LayoutInflater.from(this).inflate(R.layout.item_icon,null);
        // The icon dialog's content is sized MATCH_PARENT in both directions (-1, -1);
        // showIconDialog later pins its window to the bottom at screen width.
        mDialogIcon = new Dialog(this,R.style.my_dialog);
        mDialogIcon.setContentView(dialog,new ViewGroup.LayoutParams(-1,-1));
        // The camera, photo and cancel entries are handled in onClick under lyt_camera, lyt_photo
        // and img_icon_cancel, which dismiss the dialog before acting.
        mLytCamera = (TextView) mDialogIcon.findViewById(R.id.lyt_camera);
        mLytCamera.setOnClickListener(this);
        mLytPhoto = (TextView) mDialogIcon.findViewById(R.id.lyt_photo);
        mLytPhoto.setOnClickListener(this);

        mImgIconCancel = (TextView) mDialogIcon.findViewById(R.id.img_icon_cancel);
        mImgIconCancel.setOnClickListener(this);

        //修改性别
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.item_sex, null);
        // Clicks on these two entries reach onClick, which dismisses mDialogSex and calls
        // changeSex with "男" or "女".
        mTxtMen = (TextView) v.findViewById(R.id.txt_sex_men);
        mTxtMen.setOnClickListener(this);
        mTxtWomen = (TextView) v.findViewById(R.id.txt_sex_women);
        mTxtWomen.setOnClickListener(this);
        builder.setView(v);

        mDialogSex = builder.create();

        //修改生日
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_birthday, null);
        mTxtTime = (TextView) view.findViewById(R.id.txt_time);
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_birthday);
        // The picker starts at today's date; flushView moves it to the stored birthday when that
        // birthday parses.
        Calendar calendar = Calendar.getInstance();
        /*获取年*/
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, so the stored month is shifted to
                        // 1-based: picking the third month gives monthOfYear 2 and month 3. The
                        // fields must be set before getWeek, which reads them.
                        MyInfoActivity.this.year = year;
                        MyInfoActivity.this.month = (monthOfYear+1);
                        MyInfoActivity.this.day = dayOfMonth;
                        String week = getWeek();

                        // The preview joins the unpadded year, month and day with "-" and appends
                        // the weekday label from getWeek.
                        mTxtTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + week);
                    }
                });
        //修改分割线颜色
        setDatePickerDividerColor(mDatePicker);

        // The OK button is handled in onClick under txt_ok, which dismisses the dialog and sends
        // the date held in year, month and day.
        mTxtOk = (TextView) view.findViewById(R.id.txt_ok);
        mTxtOk.setOnClickListener(this);

        builder1.setView(view);
        mDialogBirthday = builder1.create();

    }

    /**
     * Builds a Calendar from the year, month and day fields and maps its DAY_OF_WEEK (1 is Sunday
     * through 7 Saturday) to a Chinese weekday label, for example 2 gives "周一"; an unmatched value
     * would leave the empty string.
     */
    private String getWeek() {
        Calendar c=Calendar.getInstance();
        c.set(year, month-1, day);    //month 0,11
        String mWay = "";//声明变量
        int ss = c.get(Calendar.DAY_OF_WEEK);//获取指定日期转换成星期几
        switch (ss) {//判断是星期几
            case 1:
                mWay = "周日";
                break;
            case 2:
                mWay = "周一";
                break;
            case 3:
                mWay = "周二";
                break;
            case 4:
                mWay = "周三";
                break;
            case 5:
                mWay = "周四";
                break;
            case 6:
                mWay = "周五";
                break;
            case 7:
                mWay = "周六";
                break;
        }
     return mWay;
    }

    /**
     * Created once in initDialog and reused on every show; the null checks in onClick guard each
     * use.
     */
    private Dialog mDialogIcon;

    private DatePicker mDatePicker;

    private TextView mTxtTime;

    private TextView mTxtOk;



    private AlertDialog mDialogSex;

    private AlertDialog mDialogBirthday;
    private TextView mTxtMen;
    private TextView mTxtWomen;

    private TextView mLytCamera;
    private TextView mLytPhoto;
    private TextView mImgIconCancel;

    private void initView() {
        mImgIcon = (ImageView)findViewById(R.id.img_icon);
        // IMAGE_BITMAP is a static avatar held by MineFragmnet; changeIcom replaces it after a
        // successful upload, so the next time this screen opens it shows the new icon, rounded by
        // Tools.toRoundBitmap.
        if(MineFragmnet.IMAGE_BITMAP != null){
            mImgIcon.setImageBitmap(Tools.toRoundBitmap(MineFragmnet.IMAGE_BITMAP));
        }

        mLytIcon = (LinearLayout)findViewById(R.id.lyt_icon);
        mLytIcon.setOnClickListener(this);
        mLytNickName = (LinearLayout)findViewById(R.id.lyt_nickname);
        mLytNickName.setOnClickListener(this);
        mLytSex = (LinearLayout)findViewById(R.id.lyt_sex);
        mLytSex.setOnClickListener(this);
        mLytBirthday = (LinearLayout)findViewById(R.id.lyt_birthday);
        mLytBirthday.setOnClickListener(this);
        mLytPhone = (LinearLayout)findViewById(R.id.lyt_phone);
        mLytPhone.setOnClickListener(this);

        setShowTitle(false);
        mLytSafe = (LinearLayout)findViewById(R.id.lyt_account_safe);
        mLytSafe.setOnClickListener(this);
        mLytAccount = (LinearLayout)findViewById(R.id.lyt_account);
        mLytAccount.setOnClickListener(this);

        mTxtNickName = (TextView)findViewById(R.id.txt_nickname);
        mTxtSex = (TextView)findViewById(R.id.txt_sex);
        mTxtUserCode = (TextView)findViewById(R.id.txt_account);
        mTxtBirthday = (TextView)findViewById(R.id.txt_birthday);
        // Shows the current time formatted by TimeUtil only until flushView overwrites it with the
        // stored birthday later in onCreate.
        mTxtBirthday.setText(TimeUtil.getInstance().getDayTime(System.currentTimeMillis()));
        mTxtPhone = (TextView)findViewById(R.id.txt_phone);
        mTxtSafe = (TextView)findViewById(R.id.txt_account_safe);

        mImgSafe = (ImageView)findViewById(R.id.img_safe);

    }

    /**
     * Birthday parts with a 1-based month; written by the picker listener and by flushView, read
     * by getWeek and by the OK button when building the date string.
     */
    private int year;
    private int month;
    private int day;

    /**
     * 修改日期选择器的分割线颜色
     * @param mDatePicker
     */
    private void setDatePickerDividerColor(DatePicker mDatePicker) {
        // Divider changing:

        // 获取第一层 LinearLayout
        LinearLayout llFirst = (LinearLayout) mDatePicker.getChildAt(0);

        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Walks the picker's first child layout, then that layout's first child (the spinner row),
        // and treats each child as a NumberPicker; the casts assume this spinner-style view tree.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);


            // getDeclaredFields returns only fields declared on NumberPicker itself; the loop
            // replaces the private mSelectionDivider drawable through reflection and stops at the
            // first match.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // If the assignment fails, the exception is printed and that picker keeps
                        // its default divider.
                        pf.set(picker, new ColorDrawable(Color.RED));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_icon:
                showIconDialog();break;
            case R.id.lyt_nickname:
                // nickname is the value flushView last read from the cached User, passed so
                // EditActivity can prefill it; the current title goes along as the back label.
                Intent intent = new Intent(this, EditActivity.class);
                intent.putExtra("back",getTitleString())
                        .putExtra("title",getString(R.string.upalter_data));
                intent.putExtra("nickname",nickname);
                startActivity(intent);break;
            case R.id.lyt_sex:
                // Request code 1000 comes back to onActivityResult, which reads the "sex" extra
                // and sends it through changeSex.
                startActivityForResult(new Intent(this,UpSexActivity.class)
                        .putExtra("title","修改性别").putExtra("back",getTitleString()),1000);break;
            case R.id.lyt_birthday:
                showBirthdayDialog();break;
            case R.id.lyt_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class)
                        .putExtra("back",getTitleString())
                .putExtra("title", getString(R.string.upalter_phone))
                .putExtra("botton", getString(R.string.button_save)));break;
            case R.id.lyt_account_safe:
                startActivity(new Intent(this,AccountSafeActivity.class)
                        .putExtra("back",getTitleString())
                        .putExtra("title", getString(R.string.account_safety)));break;
            case R.id.img_return:
                finish();break;
            // The date is sent without zero padding, so month 3 goes out as "3", matching the
            // "-"-separated form that flushView splits back into numbers.
            case R.id.txt_ok:
                if(mDialogBirthday != null){
                    mDialogBirthday.dismiss();
                    changeBirthday(year+"-"+month+"-"+day);
                }
                break;
            // The dialog is dismissed before launching the picker so it is not left over the
            // screen when the result comes back.
            case R.id.lyt_camera:
                if(mDialogIcon != null){
                    mDialogIcon.dismiss();
                    selectFromCamera();
                }
                break;
            case R.id.lyt_photo:
                if(mDialogIcon != null){
                    mDialogIcon.dismiss();
                    selectFromPhoto();
                }
                break;
            case R.id.img_icon_cancel:
                if(mDialogIcon != null){
                    mDialogIcon.dismiss();
                }
                break;
            case R.id.txt_sex_men:
                if(mDialogSex != null){
                    mDialogSex.dismiss();
                    changeSex("男");
                }
                break;
            case R.id.txt_sex_women:
                if(mDialogSex != null){
                    mDialogSex.dismiss();
                    changeSex("女");
                }
                break;
        }
    }

    /**
     * 修改性别
     * @param sex
     */
    private void changeSex(final String sex) {
        MineManager manager = new MineManager();
        // Only "男" maps to 1; every other string maps to 0, which flushView shows as "女", so the
        // two sides agree. The value is sent as the text "1" or "0" under field code "XB".
        final int state = sex.equals("男")?1:0;
        manager.updateInfo("IAccount", "UpdateMemberInfo", OkHttpConfig.BASE_URL,
                myApplication.getUserID(), myApplication.getDeviceID(),
                myApplication.getLoginCode(), state+"", "XB", "", "", new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("login", "result----update-->" + result);
                        Log.d("login", "result1----update-->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));

                        /**
                         * 获取错误信息
                         */
                        try {
                            // The reply is passed through MyDecrypt.DecryptData before JSON
                            // parsing; result_code 100 means the body has the UpdateResult shape,
                            // anything else is read as an ErrorResult.
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = jsonObject.getInt("result_code");
                            if (result_code == 100) {
                                //成功
                                Gson gson = new Gson();
                                UpdateResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), UpdateResult.class);
                                // Only the first result_info entry is checked, and its ReturnStr
                                // is compared to "Success" ignoring case.
                                if (result1.getResult_info().get(0).getReturnStr().equalsIgnoreCase("Success")) {
                                    // Updating the cached User as well as the label keeps the new
                                    // sex when flushView runs again on the next resume.
                                    myApplication.getUser_2().setSex(state);
                                    mTxtSex.setText(sex);
                                } else {
                                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);

                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())){
                                    Toast.makeText(MyInfoActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                // When the server asks to skip, the application state is cleared
                                // with myApplication.exit and LoginActivity is started with
                                // request code 1.
                                if(result1.getResult_info().get(0).isSkip()){
                                    //跳转登录
                                    Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent,1);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // Network failures are only logged; the user sees no message and the row
                        // is unchanged.
                        Log.d("login", "error----update-->" + error);
                    }
                });
    }

    /**
     * Stays null until the first successful GetMemberInfo reply; flushView leaves the protection
     * row untouched while it is null.
     */
    private EditInfoResult info;
    /**
     * 请求用户信息
     */
    private void getInfo() {
        MineManager manager = new MineManager();
        manager.getEditInfo("IAccount", "GetMemberInfo", OkHttpConfig.BASE_URL, myApplication.getUserID(),
                myApplication.getDeviceID(), myApplication.getLoginCode(), new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("login", "result----getInfo-->" + result);
                        Log.d("login", "result1----getInfo-->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        /**
                         * 获取错误信息
                         */
                        try {
                            // Same decrypt-then-parse step as the update calls; here only
                            // JSONException is caught.
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = jsonObject.getInt("result_code");
                            if (result_code == 100) {
                                //成功
                                Gson gson = new Gson();
                                info = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), EditInfoResult.class);
                                // flushView redraws every row from the cached User and now also
                                // has info for the protection row.
                                flushView();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);

                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(MyInfoActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    //跳转登录
                                    Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d("login", "error----getInfo-->" + error);
                    }
                });
    }

    /**
     * Cached copy of the nickname for the EditActivity launch in onClick.
     */
    private String nickname;
    /**
     * 刷新数据
     */
    private void flushView() {
        // All text rows come from the application's cached User, not from the server reply, so
        // they reflect whatever the edit calls last wrote there.
        User user_2 = myApplication.getUser_2();
        nickname = user_2.getNickName();

        mTxtUserCode.setText(user_2.getTel());
        mTxtNickName.setText(user_2.getNickName());
        mTxtSex.setText(user_2.getSex()==0?"女":"男");
        mTxtBirthday.setText(user_2.getBirthday());
        try {
            // Expects "year-month-day" with numeric parts; a null birthday, fewer than three parts
            // or a non-number throws and falls to the catch below.
            String[] day = user_2.getBirthday().split("-");
            year = Integer.parseInt(day[0]);
            month = Integer.parseInt(day[1]);
            this.day = Integer.parseInt(day[2]);
            // updateDate takes a 0-based month, so the stored 1-based month is shifted back by
            // one.
            mDatePicker.updateDate(year, month - 1, this.day);
        } catch (Exception e) {
            // Fallback keeps the fields in step with whatever the picker shows, converting its
            // 0-based month to 1-based.
            year = mDatePicker.getYear();
            month = mDatePicker.getMonth() + 1;
            this.day = mDatePicker.getDayOfMonth();
        }
        String tel = user_2.getTel();
        if(tel != null){
            // Keeps characters 0–2 and everything from index 7 on, replacing indices 3–6 with four
            // asterisks; an 11-digit number shows its first three and last four digits.
            mTxtPhone.setText(tel.substring(0,3) + "****" + tel.substring(7));
        }
        if (info != null) {
            // Only the exact value "No" shows the unprotected text and icon; any other value,
            // including null, shows the protected state.
            if ("No".equals(info.getResult_info().get(0).getBH())) {
                mTxtSafe.setText("未保护");
                mImgSafe.setImageResource(R.mipmap.account_safe_no);
            } else {
                mTxtSafe.setText("已保护");
                mImgSafe.setImageResource(R.mipmap.account_safe);
            }
        }
    }

    /**
     * 修改生日
     * @param time
     */
    private void changeBirthday(final String time) {
        // Sends the date string under field code "SR"; on success both the label and the cached
        // User get the same string, so a later flushView parses it back into the picker.
        MineManager manager = new MineManager();
        manager.updateInfo("IAccount", "UpdateMemberInfo", OkHttpConfig.BASE_URL, myApplication.getUserID(),
                myApplication.getDeviceID(), myApplication.getLoginCode(), time, "SR", "","", new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("login", "result----update-->" + result);
                        Log.d("login", "result1----update-->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));

                        /**
                         * 获取错误信息
                         */
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = jsonObject.getInt("result_code");
                            if (result_code == 100) {
                                //成功
                                Gson gson = new Gson();
                                UpdateResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), UpdateResult.class);
                                if (result1.getResult_info().get(0).getReturnStr().equalsIgnoreCase("Success")) {
                                    mTxtBirthday.setText(time);
                                    myApplication.getUser_2().setBirthday(time);
                                } else {
                                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);

                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    Toast.makeText(MyInfoActivity.this, result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    //跳转登录
                                    Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d("login", "error----update-->" + error);
                    }
                });


    }

    /**
     * 弹出生日Dialog
     */
    private void showBirthdayDialog() {
        // The picker keeps the date last loaded or chosen, so reopening shows the previous choice.
        if(mDialogBirthday != null){
            mDialogBirthday.show();
        }
    }

    private void showSexDialog() {
        if(mDialogSex != null){
            mDialogSex.show();
        }
    }

    /**
     * 弹出头像Dialog
     */
    private void showIconDialog() {
        // The window attributes are read and changed after show(); the dialog is placed at the
        // bottom and stretched to the width from Utils.getScreenWidth.
        if(mDialogIcon != null){
            mDialogIcon.show();
            Window window = mDialogIcon.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.verticalMargin = 0;
            params.verticalMargin = 0;
            int screenWidth = Utils.getScreenWidth(this);
            params.width = screenWidth;
            window.setAttributes(params);
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the gallery pick, 2 the camera, 3 the crop, 1000 the sex screen.
        // Each avatar case swallows exceptions, so a cancelled pick with null data simply does
        // nothing.
        switch (requestCode) {
            case 1:
                try {
                    //相册选取
                    uriPhoto = data.getData();
                    updatePhoto(1);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    //相机
                    if (resultCode == RESULT_OK) {
                        // The camera writes into uriCamera, so cropping only starts when the
                        // capture reports RESULT_OK.
                        updatePhoto(0);
                    }
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    //裁剪结果
                    Bitmap icon = BitmapFactory.decodeFile(uriCameraPhoto.getPath());
                    if(icon != null){
                        changeIcom(icon);
                    }

                } catch (Exception e) {
                }
                break;
            case 1000:
                // The sex string from UpSexActivity is passed unchanged, so changeSex maps it to 1
                // only if it equals "男".
                if (data != null && data.getStringExtra("sex") != null) {
                    changeSex(data.getStringExtra("sex"));
                }
                break;
        }
        // The superclass sees every result after the cases above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress dialog, converts the bitmap with Tools.bitmapToString and sends it under
     * field code "TX"; both callbacks call dismiss, so the progress dialog closes on success, on
     * parse errors and on network failure.
     */
    private void changeIcom(final Bitmap icon) {
        MineManager manager = new MineManager();
        showDialog();
        manager.updateInfo("IAccount", "UpdateMemberInfo", OkHttpConfig.BASE_URL, myApplication.getUserID(),
                myApplication.getDeviceID(), myApplication.getLoginCode(), Tools.bitmapToString(icon), "TX", "","", new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("login", "result----icon-->" + result);
                        Log.d("login", "result1----icon-->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        /**
                         * 获取错误信息
                         */
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int result_code = jsonObject.getInt("result_code");
                            if (result_code == 100) {
                                //成功
                                Gson gson = new Gson();
                                UpdateResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), UpdateResult.class);
                                if (result1.getResult_info().get(0).getReturnStr().equalsIgnoreCase("Success")) {
                                    // The view gets a rounded copy from Utils.toRoundBitmap while
                                    // the unrounded bitmap is kept in MineFragmnet.IMAGE_BITMAP,
                                    // which initView rounds again on the next opening.
                                    mImgIcon.setImageBitmap(Utils.toRoundBitmap(icon));
                                    MineFragmnet.IMAGE_BITMAP = icon;
                                } else {
                                    errTips("修改失败");
                                }
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);

                                if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                                    errTips(result1.getResult_info().get(0).getError());
                                }
                                if (result1.getResult_info().get(0).isSkip()) {
                                    //跳转登录
                                    Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block so the progress dialog is closed even when
                        // parsing threw.
                        dismiss();
                    }

                    @Override
                    public void onFailed(String error) {
                        dismiss();
                        errTips(error);
                    }
                });
    }

    /**
     * uriCamera is the camera's output file, uriPhoto the gallery source, and uriCameraPhoto the
     * crop output read back under request code 3.
     */
    private Uri uriCamera;
    private Uri uriPhoto;
    private Uri uriCameraPhoto;

    public void selectFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new file in external storage named by the current milliseconds, so
        // earlier photos are not overwritten.
        uriCamera = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
        startActivityForResult(intent, 2);//拍摄结果保存到 uriCamera，之后在 updatePhoto 中裁剪
    }

    public void selectFromPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // This preset Uri is replaced in onActivityResult by the Uri the gallery returns.
        uriPhoto = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1);
    }

    /**
     *
     * @param type 0为相机
     */
    private void updatePhoto(int type){
        // A fresh timestamped output file for each crop; onActivityResult decodes this exact path.
        uriCameraPhoto = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCameraPhoto);
        // Type 0 crops the camera file at uriCamera; any other value crops the gallery Uri in
        // uriPhoto.
        if (type == 0) {
            Log.d("test", "uriCamera-------updatePhoto-------->" + uriCamera);
            intent.setDataAndType(uriCamera, "image/*");
        }else{
            Log.d("test", "uriPhoto--------updatePhoto------->" + uriPhoto);
            intent.setDataAndType(uriPhoto, "image/*");
        }
        // Asks the crop activity for a square 1:1 selection scaled to 100 by 100 pixels, which
        // keeps the uploaded avatar small.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        startActivityForResult(intent, 3);
    }
}
