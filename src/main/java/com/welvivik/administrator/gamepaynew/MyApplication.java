/*
 * Application object that holds app-wide state. The login identity (user ID, login code and
 * logged-in flag) lives in the private "login" SharedPreferences, so it survives restarts.
 * Location, home data, the user and the new version name live only in memory. getCommonality joins
 * the stored identity with the device ID to form the common request parameters. onCreate sets up
 * the image loader and hands this context to OkHttpUtil before any activity starts.
 */
package com.welvivik.administrator.gamepaynew;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvivik.administrator.gamepaynew.internet.manager.first.First;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局状态: 登录信息(保存在SharedPreferences中, 重启后仍在)、定位、首页数据、用户信息、版本
 */
public class MyApplication extends Application {
    private static final String LOGIN = "login";

    private BDLocation location;
    /**
     * Stays one list instance, because addHomeData replaces its contents in place, so callers that
     * kept the list from getHomeData see the new data.
     */
    private List<First> homeData = new ArrayList<First>();
    private User user;
    private String newVersionName;
    private Map<AddType, List<Activity>> activities = new HashMap<AddType, List<Activity>>();

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        OkHttpUtil.context = this;
    }

    private SharedPreferences login() {
        return getSharedPreferences(LOGIN, MODE_PRIVATE);
    }

    public String getUserID() {
        return login().getString("userID", "");
    }

    public void setUserID(String userID) {
        // apply() writes to disk in the background, but later reads through the same preferences
        // see the new value at once.
        login().edit().putString("userID", userID).apply();
    }

    public String getLoginCode() {
        return login().getString("loginCode", "");
    }

    public void setLoginCode(String loginCode) {
        login().edit().putString("loginCode", loginCode).apply();
    }

    public boolean isLogin() {
        return login().getBoolean("isLogin", false);
    }

    public void setLogin(boolean isLogin) {
        login().edit().putBoolean("isLogin", isLogin).apply();
    }

    /**
     * 本地退出登录
     */
    public void exit() {
        // Clears every key of the login preferences, so getUserID and getLoginCode return "" and
        // isLogin returns false. The cached user is dropped too, but location, home data and
        // version stay.
        login().edit().clear().apply();
        user = null;
    }

    public String getDeviceID() {
        return PhoneUtil.getInstance(this).getDeviceID();
    }

    /**
     * 公共参数: 用户ID、设备号、登录码
     */
    public Map<String, String> getCommonality() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UID", getUserID());
        map.put("MNo", getDeviceID());
        // When no login is stored these three values are empty strings, because the getters
        // default to "".
        map.put("LSNo", getLoginCode());
        return map;
    }

    /**
     * 最近一次定位结果, 尚未定位时为空的位置
     */
    public BDLocation getLocation() {
        // While unset, each call returns a fresh BDLocation, so changing the returned object
        // stores nothing here.
        return location == null ? new BDLocation() : location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public void addHomeData(ArrayList<First> data) {
        homeData.clear();
        homeData.addAll(data);
    }

    public List<First> getHomeData() {
        return homeData;
    }

    /** 个人资料, 我的页面尚未加载时为空的用户 */
    public User getUser_2() {
        // While unset, each call returns a new User, so callers get an object rather than null,
        // and changes to it are not kept.
        return user == null ? new User() : user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 服务器上的新版本号, 未检查到新版本时为当前版本
     */
    public String getNewVersionName() {
        // Falls back to the installed version, so before any value is set the two version names
        // compare equal.
        return newVersionName == null ? getVersionName() : newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    /**
     * 按类型记录相关页面(注册/重置/付款/充值)
     */
    public void addActivity(Activity activity, AddType type) {
        List<Activity> list = activities.get(type);
        if (list == null) {
            list = new ArrayList<Activity>();
            activities.put(type, list);
        }
        // Walks backwards so that removing by index does not skip the next element. Activities
        // that are finishing or being recreated are dropped before the new one is appended, and
        // duplicates are not checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity old = list.get(i);
            if (old.isFinishing() || old.isChangingConfigurations()) {
                list.remove(i);
            }
        }
        list.add(activity);
    }

    public void setJushAlias(String alias) {
        JPushInterface.setAlias(this, alias);
    }
}
