/*
 * Base for screens, shared state and helpers. onCreate keeps the saved state, class name,
 * application and a private preferences file. Every setContentView variant then looks up the
 * shared header views, so header setters work only after content is set. Navigation helpers fill
 * Intent extras keyed by the constants below. onResume and onPause report to MobclickAgent, and
 * getIntent with onSaveInstanceState keeps the launching intent across recreation.
 */
package com.welvivik.administrator.gamepaynew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvivik.administrator.gamepaynew.addition.widget.MyDialog;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础activity
 */
public class BaseActivity extends FragmentActivity {
    protected MyApplication myApplication;
    private TextView back;
    private TextView title;

    private ImageView setting;
    protected MyDialog dialog;
    /**
     * Kept so getIntent can return the intent that onSaveInstanceState stored.
     */
    private Bundle savedInstanceState;

    protected SharedPreferences recordExit;
    private String recor = "configuration";
    private String className;
    /**
     * Subclasses set this false to skip page start and end reporting, while session onResume and
     * onPause calls still run.
     */
    protected boolean isMobclickPager = true;

    public final static String TITLE = "title";
    public final static String BUTTON = "botton";
    public final static String TYPE = "type";
    public final static String BACK = "back";
    public final static String URL = "URL";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        className = this.getClass().getName();
        // The application object must be a MyApplication, or this cast throws ClassCastException.
        myApplication = (MyApplication) this.getApplication();
        recordExit = getSharedPreferences(recor, MODE_PRIVATE);
    }

    public MyApplication getMyApplication() {
        return myApplication;
    }

    /**
     * 显示dialog提示
     */
    public void showDialog() {
        // One dialog is created lazily and reused, and the isShowing check prevents a second show.
        if (dialog == null) {
            dialog = new MyDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏dialog提示
     */
    public void dismiss() {
        // Does nothing if showDialog was never called.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 跳转activity,含返回
     */
    public void toActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 返回按钮
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    /**
     * findViewById returns null when the layout lacks an id, and the matching setter then throws
     * NullPointerException.
     */
    private void init() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        setting = (ImageView) findViewById(R.id.setting);
        save = (TextView) findViewById(R.id.save);
    }

    /**
     * 设置返回按钮是否显示
     */
    protected void setBackVisible(int flag) {
        // Requires a prior setContentView, since back is null until init runs.
        back.setVisibility(flag);
    }

    /**
     * 设置返回按钮文字
     */
    protected void setBackText(String str) {
        back.setText(str);
    }

    /**
     * 设置title文字
     */
    protected void setTitleText(String str) {
        title.setText(str);
    }

    /**
     * 设置返回按钮图片
     */
    protected void setBackDrawables(int left, int top, int right, int bottom) {
        back.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * 作用：设置设置按钮的图片
     */
    protected void setSettingDrawables(int id) {
        setting.setImageResource(id);
    }

    /**
     * 作用：设置设置按钮的显示
     */
    protected void setSettingVisible(int flag) {
        setting.setVisibility(flag);
    }

    /**
     * 设置按钮
     */
    public void setting(View view) {

    }

    protected String getTitleString() {
        return title.getText().toString();
    }

    /**
     * 作用：显示公共的title
     */
    protected void setShowTitle(boolean flag) {
        // Reads TITLE through the overridden getIntent, so the text survives recreation. A true
        // flag also shows the help icon on the setting button.
        Intent intent = getIntent();
        setBackVisible(View.VISIBLE);
        setTitleText(intent.getStringExtra(TITLE));
        if (flag) {
            setSettingDrawables(R.mipmap.help);
            setSettingVisible(View.VISIBLE);
        }
    }

    /**
     * Assigned in init along with the other header views.
     */
    private TextView save;

    protected void setSaveShow() {
        Intent intent = getIntent();
        // The button label comes from the BUTTON extra.
        save.setVisibility(View.VISIBLE);
        save.setText(intent.getStringExtra(BUTTON));
    }

    public void save(View view) {

    }

    /**
     * 跳转webView
     */
    public void startWebView(String url, String title) {
        // The current title text is sent under BACK, alongside the URL and the new title.
        startActivity(new Intent(this,
                ActivityActivity.class).putExtra(URL, url).putExtra(BACK,
                getTitleString()).putExtra(TITLE, title));
    }

    /**
     * For example, localVersionCode "12" and type "1" give SERVER +
     * "/AppPage/VersionContent.aspx?version=12&type=1". isForce and isUp travel as the "isForceUp"
     * and "isUp" extras.
     */
    protected Intent getVersionIntent(String title, String localVersionCode, String type, String updateUrl, boolean isForce, boolean isUp) {
        Intent intent = new Intent(getApplicationContext(),
                ActivityActivity.class);
        intent.putExtra("URL", OkHttpConfig.SERVER + "/AppPage/VersionContent.aspx?version=" + localVersionCode
                + "&type=" + type);
        intent.putExtra("update", updateUrl);
        intent.putExtra(TITLE, "");
        intent.putExtra("", true);
        intent.putExtra("isForceUp", isForce);
        intent.putExtra(BUTTON, getString(R.string.upgrade));
        intent.putExtra(BACK, title);
        intent.putExtra("isUp", isUp);
        return intent;
    }

    /**
     * umeng页面数据跟踪
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Session reporting always runs. Page reporting is keyed by class name and runs only when
        // isMobclickPager is true.
        MobclickAgent.onResume(this);
        if (isMobclickPager)
            MobclickAgent.onPageStart(className);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume so each page start has a matching end.
        super.onPause();
        MobclickAgent.onPause(this);
        if (isMobclickPager)
            MobclickAgent.onPageEnd(className);
    }

    protected void errTips(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public Intent getIntent() {
        // After recreation, the intent parcelled under "intent" replaces the system one. If it is
        // absent, the system intent is used again.
        Intent intent = super.getIntent();
        if (savedInstanceState != null) {
            intent = savedInstanceState.getParcelable("intent");
        }
        if (intent == null) {
            intent = super.getIntent();
        }
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the possibly restored intent, so it survives repeated recreations, not just the
        // first.
        outState.putParcelable("intent", getIntent());
        super.onSaveInstanceState(outState);
    }
}
