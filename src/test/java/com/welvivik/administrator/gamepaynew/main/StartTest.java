/*
 * Covers the app start and the main screen. A first run of LogoActivity leads to the guide, whose
 * last page opens MainActivity, while a later run goes straight to MainActivity. It also tests the
 * tabs, where mine and focus ask for a login when logged out, and the double back press to leave.
 * The remaining cases are the pay password prompt after a recharge and the version check, which
 * opens the update page, downloads the apk and starts its install. dialog() finds dialogs by
 * title, and later() advances the main looper clock.
 */
package com.welvivik.administrator.gamepaynew.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.mine.myaccount.PwdEditByOldPwdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash and guide, the four tabs, the pay password prompt and the version check. */
public class StartTest extends Harness {

    /**
     * Advancing the main looper's clock by three seconds runs any posts delayed up to that point.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The shown AlertDialog with this title, once the server's answer has opened it. */
    private static AlertDialog dialog(final String title) {
        // A one-slot array lets the anonymous Callable store its match, since it can only capture
        // effectively final locals; every shown dialog is scanned on each poll, so when two titles
        // match, the last one in the shown list wins.
        final AlertDialog[] found = new AlertDialog[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs())
                    if (d instanceof AlertDialog && title.equals("" + shadowOf((AlertDialog) d).getTitle()))
                        found[0] = (AlertDialog) d;
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void firstRunShowsTheGuideAndALaterStartGoesStraightToTheMainScreen() {
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        GuideActivity guide = next(logo, GuideActivity.class);
        assertTrue(logo.isFinishing());
        final MyApplication app = (MyApplication) logo.getApplication();
        // Once the home data is in the application, the clock is advanced to check that the splash
        // queues no second start after handing over to the guide.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !app.getHomeData().isEmpty();
            }
        });
        later();
        assertNull(shadowOf(logo).getNextStartedActivity());
        ViewPager pages = first(guide.getWindow().getDecorView(), ViewPager.class);
        // The guide is moved to its last page and the looper idled, so the 立即体验 button is in place
        // before it is clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(guide.getWindow().getDecorView(), "立即体验");
        next(guide, MainActivity.class);

        LogoActivity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertTrue(texts(second).contains("版本：1.0"));
        final ShadowActivity again = shadowOf(second);
        // The clock is advanced on each poll until the later splash queues a start; exactly one
        // start, to MainActivity, must be queued.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                later();
                return again.peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), again.getNextStartedActivity().getComponent().getClassName());
        assertNull(again.getNextStartedActivity());
    }

    @Test
    public void ordersAndMineAskForLoginWhileLoggedOutAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rdg_main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        main.findViewById(R.id.rdo_recommend).performClick();
        assertEquals(2, pager.getCurrentItem());
        // After the recommend tab, once things settle, no activity may have been started, so that
        // tab needs no login.
        quiet();
        assertNull(shadowOf(main).peekNextStartedActivity());
        main.findViewById(R.id.rdo_first).performClick();
        main.findViewById(R.id.rdo_mine).performClick();
        main.findViewById(R.id.rdo_focus).performClick();
        // Of the mine and focus clicks made while logged out, only one login request is queued,
        // with request code 3; the other click starts nothing.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(3, login.requestCode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Cancelling the login returns the screen to the first tab, both in the radio group and on
        // pager page 0.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.id.rdo_first, tabs.getCheckedRadioButtonId());
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.rdo_focus).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The first back press only shows the press-again toast; a second press finishes the
        // activity.
        main.onBackPressed();
        assertEquals("在点击一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLoginOnlyTabsOpenForALoggedInUser() {
        loginAs("13903000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rdo_mine).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        main.findViewById(R.id.rdo_focus).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aRechargedUserWithoutPayPasswordIsAskedToSetOne() throws Exception {
        MyApplication app = loginAs("13903000001");
        // The application's common parameters get a payment method and an amount to create a
        // recharge order, whose OrderOtherNo is then marked paid on the test server, so the user
        // has recharged before MainActivity starts.
        Map<String, String> p = app.getCommonality();
        p.put("OtherPayID", "1");
        p.put("InjectionMoney", "50");
        Reply order = new Reply();
        NetworkRequest.postRequest("IAccount", "GenerateInjectionOrder", OkHttpConfig.BASE_URL, order, p);
        assertTrue(server.pay(new JSONObject(order.get()).getJSONArray("result_info").getJSONObject(0).getString("OrderOtherNo")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = dialog("设置密码");
        assertEquals("为了保证您的账户安全，请设置支付密码", "" + shadowOf(prompt).getMessage());
        // Here the negative button leads to setting the password; after idling,
        // PwdEditByOldPwdActivity must have been started with type 0 and isSetQa 0.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(PwdEditByOldPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(0, set.getIntExtra("type", -1));
        assertEquals(0, set.getIntExtra("isSetQa", -1));
    }

    @Test
    public void aNewerVersionOpensTheUpdatePageAndTheDownloadWritesTheApk() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog title carries the newer version 1.1, while the notes URL below carries the
        // installed version 1.0.
        AlertDialog update = dialog("版本更新1.1");
        assertEquals("发现新版本1.1，修复已知问题", "" + shadowOf(update).getMessage());
        assertTrue(shadowOf(update).isCancelable());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityActivity page = next(main, ActivityActivity.class);
        // The default of true makes a missing isForceUp extra fail this check.
        assertFalse(page.getIntent().getBooleanExtra("isForceUp", true));
        String notes = shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(OkHttpConfig.SERVER + "/AppPage/VersionContent.aspx?version=1.0&type=apk", notes);
        assertTrue(fetch(notes).contains("2.余额支付与在线支付"));

        click(page.getWindow().getDecorView(), "立即升级");
        // The download's completion dialog confirms through its negative button, which starts the
        // install view intent for the written file.
        dialog("下载完成").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File apk = new File(Environment.getExternalStorageDirectory(), "1.0Update.apk");
        // The file must start with PK, the zip signature that an apk as a zip archive begins with,
        // so the download wrote an archive and not some other body.
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), "UTF-8").substring(0, 2));
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }
}
