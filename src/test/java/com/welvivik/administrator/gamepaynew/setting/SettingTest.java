/*
 * Reaches the settings screen from the Mine tab and checks its rows: the message and sound
 * switches, an ended session, cache clearing, the about pages and the update download. A switch's
 * state is read from the drawable resource its ImageView was built from. Waits are used wherever a
 * screen changes only after a request. Settings are opened for a logged-in user, either on a given
 * main screen or on a new one after loginAs.
 */
package com.welvivik.administrator.gamepaynew.setting;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.main.GuideActivity;
import com.welvivik.administrator.gamepaynew.main.LogoActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.AboutAppActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.MessageSetActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine → settings icon → its rows. */
public class SettingTest extends Harness {

    static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.rdo_mine).performClick();
        // The settings icon lives in the Mine fragment, so after switching tabs the fragment list
        // is searched for it.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragmnet) f.getView().findViewById(R.id.back).performClick();
        return next(main, SettingActivity.class);
    }

    static SettingActivity settings(String phone) {
        loginAs(phone);
        return settings(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static <T extends android.app.Activity> T row(SettingActivity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        return next(from, type);
    }

    static void awaitSwitch(final android.app.Activity a, final int id, final int image) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Compares the resource the switch image was created from with the expected switch
                // picture.
                return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == image;
            }
        });
    }

    static String url(ActivityActivity page) {
        // The page's URL is read from the WebView's last loaded URL.
        return shadowOf((WebView) page.findViewById(R.id.wv_activity)).getLastLoadedUrl();
    }

    @Test
    public void soundOffIsKeptByTheServerAndNeedsMessagesOn() {
        SettingActivity setting = settings("13990000021");
        MessageSetActivity set = row(setting, R.id.lyt_notify, MessageSetActivity.class);
        set.findViewById(R.id.img_voice).performClick();
        // With sound off, the push builder must keep only vibration as its notification default.
        awaitSwitch(set, R.id.img_voice, R.mipmap.switch_off);
        assertEquals(Notification.DEFAULT_VIBRATE, JPushInterface.getPushNotificationBuilder(1).notificationDefaults);
        // Reopening the screen must still show sound off, so the setting is loaded again and not
        // kept by the old screen.
        set = row(setting, R.id.lyt_notify, MessageSetActivity.class);
        awaitSwitch(set, R.id.img_voice, R.mipmap.switch_off);
        set.findViewById(R.id.img_msg).performClick();
        awaitSwitch(set, R.id.img_msg, R.mipmap.switch_off);
        // With messages off the push defaults drop to 0: no sound and no vibration.
        assertEquals(0, JPushInterface.getPushNotificationBuilder(1).notificationDefaults);
        // Sound is turned back on; after that the server must report both flags as 0.
        set.findViewById(R.id.img_voice).performClick();
        MyApplication app = (MyApplication) set.getApplication();
        Reply state = new Reply();
        new MineManager().getIsOpenMsg("IAccount", "GetCloseState", OkHttpConfig.BASE_URL, app.getUserID(),
                app.getDeviceID(), app.getLoginCode(), state);
        assertTrue(state.get(), state.get().contains("\"IsCloseMsg\":0,\"IsCloseSound\":0"));
    }

    @Test
    public void anEndedSessionOpensTheLoginInsteadOfTheSwitches() {
        SettingActivity setting = settings("13990000025");
        MyApplication app = (MyApplication) setting.getApplication();
        // Replacing the login code with one the server did not issue invalidates the session.
        app.setLoginCode("ended-elsewhere");
        // Opening the notification row with that code must lead to LoginActivity and leave the app
        // logged out.
        next(row(setting, R.id.lyt_notify, MessageSetActivity.class), LoginActivity.class);
        assertFalse(app.isLogin());
    }

    @Test
    public void clearingBringsTheCacheSizeDown() throws Exception {
        loginAs("13990000022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 40000-byte file in the cache directory makes the shown size nonzero.
        File cached = new File(main.getCacheDir(), "page.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[40000]);
        out.close();
        SettingActivity setting = settings(main);
        TextView size = (TextView) setting.findViewById(R.id.txt_cache);
        // The expected text is the platform's own formatting of zero bytes, so the check holds in
        // any locale.
        String zero = android.text.format.Formatter.formatFileSize(setting, 0);
        assertNotEquals(zero, size.getText().toString());
        setting.findViewById(R.id.lyt_clean).performClick();
        assertEquals(zero, size.getText().toString());
        // Clearing must delete the file, not only reset the label.
        assertFalse(cached.exists());
    }

    @Test
    public void aboutRowsOpenTheGuideAgainAndTheVersionPages() {
        loginAs("13990000023");
        // Starting from LogoActivity shows the guide first; its third page holds the start button.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        GuideActivity guide = next(logo, GuideActivity.class);
        first(guide.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        click(guide.getWindow().getDecorView(), "立即体验");
        AboutAppActivity about = row(settings(next(guide, MainActivity.class)), R.id.lyt_app, AboutAppActivity.class);
        // The guide opened again from the about screen offers a back button on its third page that
        // finishes it.
        about.findViewById(R.id.lyt_guide).performClick();
        guide = next(about, GuideActivity.class);
        first(guide.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        click(guide.getWindow().getDecorView(), "返回");
        assertTrue(guide.isFinishing());
        about.findViewById(R.id.lyt_function).performClick();
        String function = url(next(about, ActivityActivity.class));
        // The function page URL carries version 1.0 and type apk.
        assertEquals(OkHttpConfig.SERVER + "/AppPage/VersionContent.aspx?version=1.0&type=apk", function);
        // fetch loads the same URL to check the page's content.
        assertTrue(fetch(function).contains("1.游戏充值、生活服务与精品商城"));
        about.findViewById(R.id.lyt_history).performClick();
        String history = url(next(about, ActivityActivity.class));
        assertEquals(OkHttpConfig.SERVER + "/AppPage/VersionList.aspx?type=apk", history);
        // The history list must link to the content page of a later version.
        assertTrue(fetch(history).contains("VersionContent.aspx?version=1.1&type=apk"));
    }

    @Test
    public void theDownloadWritesTheApkAndAsksToInstallIt() {
        ActivityActivity page = row(settings("13990000024"), R.id.lyt_version, ActivityActivity.class);
        // The upgrade downloads the file and then shows a completion dialog; the wait polls for
        // that dialog's title.
        click(page.getWindow().getDecorView(), "立即升级");
        await(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && "下载完成".equals(shadowOf(d).getTitle().toString());
            }
        });
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "1.0Update.apk");
        // The downloaded file on external storage must be exactly 600 bytes.
        assertEquals(600, apk.length());
        // Confirming must start a view intent for the written file with the package-archive MIME
        // type.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }
}
