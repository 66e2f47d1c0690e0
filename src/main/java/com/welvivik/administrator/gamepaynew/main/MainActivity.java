/*
 * Main screen holding four tab fragments in a pager that cannot be swiped and is driven by a
 * RadioGroup. onCreate builds the fragments in initData, which also starts the version check, then
 * initView wires them into the pager. initDialog then asks the server whether a logged-in user
 * must set a payment password. Tapping the second or fourth tab without login reverts the
 * selection and starts LoginActivity for a result. onActivityResult restores the tab selection if
 * the user is still logged out, and isSkip blocks repeat launches in between. Back must be pressed
 * twice within 2000 ms to leave.
 */
package com.welvivik.administrator.gamepaynew.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.main.DiscoveryFragmnet;
import com.welvivik.administrator.gamepaynew.addition.main.HomeFragmnet;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.addition.main.OrderFragmnet;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.tool.UmEvent;
import com.welvivik.administrator.gamepaynew.game.FirstFragment;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.manager.other.PassWordStateResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Version;
import com.welvivik.administrator.gamepaynew.internet.manager.other.VersionResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.main.adapter.MainAdapter;
import com.welvivik.administrator.gamepaynew.mine.myaccount.PwdEditByOldPwdActivity;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.MyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Pager showing mFragments; swiping is turned off in initView, so only onCheckedChanged and
     * onActivityResult move it.
     */
    private MyViewPager mVpMain;
    private RadioGroup mRdgMain;
    /**
     * Fragments in pager order: 0 home, 1 order, 2 discovery, 3 mine; these indices are what
     * position and onPageSelected use.
     */
    private ArrayList<ParentFragment> mFragments;

    /**
     * Time of the last back press; it starts at 0, so the first press always shows the toast.
     */
    private long time;//防止退出时间记录
    private boolean isForeground;
    /**
     * Server version number kept from the update check so showUpdateDialog can put it in the
     * title.
     */
    private String getVersionCode;
    /**
     * True while a LoginActivity launched from a tab tap is open; onActivityResult clears it.
     */
    private boolean isSkip;
    /**
     * Index of the last tab actually shown; used to restore the radio selection when a login-only
     * tab is refused.
     */
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMobclickPager = false;
        setContentView(R.layout.activity_main);
        // initData must run before initView, because initView hands mFragments to the adapter.
        initData();//初始化数据
        initView();//初始化界面
        initDialog();


         Log.i("asd", "json=" + UmEvent.getDeviceInfo(this));

    }

    private void initDialog() {
        MyApplication application = (MyApplication) getApplication();
        OtherManager manager = new OtherManager();
        // The password-state request is sent only for a logged-in user, since it needs the user ID
        // and login code.
        if (application.isLogin()) {
            manager.getUserIsSetPw("IAccount", "GetPassState", OkHttpConfig.BASE_URL, application.getUserID(),
                    PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(), new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {
                            Log.d("other", "result---GetPassState----->" + result);
                            Log.d("other", "result1----GetPassState---->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            try {
                                JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                // Only result_code 100 counts as success; any other code is parsed
                                // as ErrorResult.
                                if (jsonObject.getInt("result_code") == 100) {
                                    Gson gson = new Gson();
                                    PassWordStateResult decryptData = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), PassWordStateResult.class);
                                    // The dialog appears only when the first entry has IsInjection
                                    // 1 and IsPwd 0; an empty result_info list throws and is
                                    // caught below, so nothing is shown.
                                    if (decryptData.getResult_info().get(0).getIsInjection() == 1 && decryptData.getResult_info().get(0).getIsPwd() == 0) {
                                        showSetPwdDialog(decryptData);
                                    }
                                } else {
                                    Gson gson = new Gson();
                                    ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                            ErrorResult.class);
                                    // Server errors are shown as a long toast only if the first
                                    // entry carries a non-empty message.
                                    if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                        Toast.makeText(MainActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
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
    }

    /**
     * Offers to set a payment password; the negative button, labelled confirm, opens
     * PwdEditByOldPwdActivity with type 0 and the server's IsQA flag, and the positive one,
     * labelled cancel, only closes the dialog.
     */
    private void showSetPwdDialog(final PassWordStateResult result1) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("设置密码");
        dialog.setMessage("为了保证您的账户安全，请设置支付密码");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(MainActivity.this, PwdEditByOldPwdActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("isSetQa",result1.getResult_info().get(0).getIsQA());
                startActivity(intent);
            }
        });
        dialog.setPositiveButton("取消", null);
        dialog.create().show();

    }



    private void startUpdateCacheService() {

        Intent intent = new Intent(this, UpdateCacheService.class);
        startService(intent);

    }


    /**
     * 初始化数据
     */
    private void initData() {
        /**
         * 初始化要显示的Fragment
         */
        mFragments = new ArrayList<>();
        // The home fragment gets the home data that LogoActivity's request stored in the
        // application object.
        HomeFragmnet homeFragmnet = new HomeFragmnet();
        homeFragmnet.setContext(this);
        homeFragmnet.setmFirsts(myApplication.getHomeData());
        homeFragmnet.setTitle(getString(R.string.main_home));
        mFragments.add(homeFragmnet);
        FirstFragment firstFragment = new FirstFragment();
        OrderFragmnet orderFragmnet = new OrderFragmnet();
        orderFragmnet.setMobclickPager(false);
        orderFragmnet.setContext(this);
        orderFragmnet.setTitle(getString(R.string.main_order));
        mFragments.add(orderFragmnet);

        DiscoveryFragmnet discoveryFragmnet = new DiscoveryFragmnet();
        discoveryFragmnet.setMobclickPager(false);
        discoveryFragmnet.setContext(this);
        discoveryFragmnet.setTitle(getString(R.string.main_social));
        discoveryFragmnet.setImageLoader(ImageLoader.getInstance());
        mFragments.add(discoveryFragmnet);

        MineFragmnet mineFragmnet = new MineFragmnet();
        mineFragmnet.setContext(this);
        mineFragmnet.setTitle(getString(R.string.main_person));
        mFragments.add(mineFragmnet);

        //版本更新
        OtherManager otherManager = new OtherManager();

        // Version check: the app's version name is sent, and a V_No from the server that differs
        // from it opens the update dialog.
        otherManager.getUpdateInfo("IOther", "GetVersion",
                OkHttpConfig.BASE_URL, myApplication.getVersionName(), new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {

                        Log.d("other", "result---GetVersion----->" + result);
                        Log.d("other", "result1----GetVersion---->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (jsonObject.getInt("result_code") == 100) {

                                Gson gson = new Gson();
                                VersionResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                        VersionResult.class);
                                // An empty result_info means no update entry, so nothing is shown.
                                if (result1.getResult_info().size() != 0) {
                                    getVersionCode = result1.getResult_info().get(0).getV_No();
                                    // Plain string inequality: any difference, older or newer,
                                    // counts as an update, and the server number is then saved
                                    // with setNewVersionName.
                                    if (!myApplication.getVersionName().equals(getVersionCode)) {
                                        Version version = result1.getResult_info().get(0);
                                        // isForce is passed as true when V_IsForceUpgrade equals 0
                                        // and false otherwise.
                                        showUpdateDialog(version.getV_Update_Url(), version.getV_Name(),
                                                version.getV_IsForceUpgrade() == 0, version.getV_Type());
                                        ((MyApplication) getApplication()).setNewVersionName(getVersionCode);
                                    }
                                }
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                        ErrorResult.class);
                                // Server errors are shown as a long toast only if the first entry
                                // carries a non-empty message; an empty list throws and is caught
                                // below.
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(MainActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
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
     * 弹出更新对话框
     * @param msg
     * @param type
     */
    private void showUpdateDialog(final String update, String msg, final boolean isForce, final String type) {

        // When isForce is true the dialog cannot be cancelled and has no cancel button. The only
        // way out is then the confirm button, which starts the intent from getVersionIntent with
        // the update URL, type and isForce.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("版本更新" + getVersionCode);
        dialog.setMessage(msg);

        if (isForce) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }

        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                startActivity(getVersionIntent("首页", myApplication.getVersionName(), type, update, isForce, false));
            }
        });

        if (!isForce) {
            dialog.setPositiveButton("取消", null);
        }

        dialog.create().show();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mVpMain = (MyViewPager) findViewById(R.id.vp_main);

        // The adapter gets mFragments directly, so the order built in initData is the tab order.
        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager(), mFragments);
        mVpMain.setAdapter(mainAdapter);
        // Swiping is off so the pager only follows the radio group.
        mVpMain.setPagingEnabled(false);
        mRdgMain = (RadioGroup) findViewById(R.id.rdg_main);
        mRdgMain.setOnCheckedChangeListener(this);
        //设置预加载的界面数量
        mVpMain.setOffscreenPageLimit(1);
        //添加页面切换监听器
        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Maps the page index to an event id for UmEvent.infoNum; an index outside 0 to 3
            // sends an empty id.
            @Override
            public void onPageSelected(int position) {
                String id = "";
                switch (position) {
                    case 0:
                        id = "hone_page";
                        break;
                    case 1:
                        id = "order";
                        break;
                    case 2:
                        id = "social";
                        break;
                    case 3:
                        id = "mine";
                        break;
                }
                UmEvent.infoNum(MainActivity.this,id);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tabs 0 and 2 always switch; tabs 1 and 3 switch only when logged in.
        switch (checkedId) {
            case R.id.rdo_first:
                position = 0;
                mVpMain.setCurrentItem(position, false);
                break;
            case R.id.rdo_focus:
                if (myApplication.isLogin()) {
                    position = 1;
                    mVpMain.setCurrentItem(position, false);
                } else if (!myApplication.isLogin() && !isSkip) {
                    // Not logged in: re-check the button of the last shown tab so the refused tab
                    // does not stay selected; position 3 has no case here and leaves the selection
                    // as it is. Example: on home (position 0), tapping the mine tab re-checks
                    // rdo_first and opens login with request 3.
                    switch (position) {
                        case 0:
                            mRdgMain.check(R.id.rdo_first);
                            break;
                        case 1:
                            mRdgMain.check(R.id.rdo_focus);
                            break;
                        case 2:
                            mRdgMain.check(R.id.rdo_recommend);
                            break;
                    }
                    // Set after the re-check and kept until onActivityResult, so further taps on
                    // login-only tabs don't open a second LoginActivity.
                    isSkip = true;
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rdo_recommend:
                position = 2;
                mVpMain.setCurrentItem(position, false);
                break;
            case R.id.rdo_mine:
                if (myApplication.isLogin()) {
                    position = 3;
                    mVpMain.setCurrentItem(position, false);
                } else if (!myApplication.isLogin() && !isSkip) {
                    switch (position) {
                        case 0:
                            mRdgMain.check(R.id.rdo_first);
                            break;
                        case 1:
                            mRdgMain.check(R.id.rdo_focus);
                            break;
                        case 2:
                            mRdgMain.check(R.id.rdo_recommend);
                            break;
                    }
                    isSkip = true;
                    Intent intent = new Intent(this, LoginActivity.class);
                    // Request code 3 matches the tab index; onActivityResult accepts 1, 3 and
                    // 1000.
                    startActivityForResult(intent, 3);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts when the user is still not logged in after one of these requests; a successful
        // login leaves the tabs as they are.
        if (!myApplication.isLogin() && (requestCode == 1 || requestCode == 3||requestCode==1000)) {
            switch (position) {
                case 0:
                    mRdgMain.check(R.id.rdo_first);
                    break;
                case 1:
                    mRdgMain.check(R.id.rdo_focus);
                    break;
                case 2:
                    mRdgMain.check(R.id.rdo_recommend);
                    break;
                // Position 3, or any other value, falls back to the home tab and moves the pager
                // there.
                default:
                    mRdgMain.check(R.id.rdo_first);
                    position = 0;
                    mVpMain.setCurrentItem(position);
                    break;
            }
        }
        // Cleared for every request code so login-only tabs can prompt again.
        isSkip = false;
    }

    @Override
    protected void onPause() {

        isForeground = true;

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses less than 2000 ms apart. A press at t shows the toast, a press at
        // t+1500 calls back(null) and pauses ImageLoader, and a press at t+2500 shows the toast
        // again.
        if (System.currentTimeMillis() - time < 2000) {
            back(null);
            ImageLoader.getInstance().pause();
        } else {
            Toast.makeText(this, "在点击一次退出应用", Toast.LENGTH_LONG).show();
        }
        // Updated on every press, so each press starts a new 2000 ms window.
        time = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ImageLoader's work when the screen is destroyed.
        ImageLoader.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes ImageLoader, undoing a pause made in onBackPressed.
        ImageLoader.getInstance().resume();
    }
}
