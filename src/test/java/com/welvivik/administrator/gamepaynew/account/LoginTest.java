/*
 * Exercises the login screen against the local server through the shared account steps. The tests
 * cover SMS-code login creating an account, the screen's input checks, password login for the
 * seeded user, forced re-login after another device signs in, and the user row and notices stored
 * after login. Views are driven by the text they show. Checks made on the screen are read from the
 * latest toast right after the click. Answers from the server arrive later on the main looper, so
 * those are awaited with toast() or shows().
 */
package com.welvivik.administrator.gamepaynew.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.main.UpdateCacheService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountHarness {

    /** The Mine tab asks for login; an SMS code creates the account and Mine then shows the phone. */
    @Test
    public void codeLoginCreatesTheUserAndMineShowsThePhone() {
        // With no session, tapping Mine starts LoginActivity, which next() builds from the started
        // intent.
        MainActivity main = mine(null);
        LoginActivity login = next(main, LoginActivity.class);
        codeLogin(login, "13940000001");
        // The finished login screen's result is handed to main by hand, and Mine is tapped again
        // so the tab reloads with the new session.
        returns(login, main);
        main.findViewById(R.id.rdo_mine).performClick();
        shows(main, "13940000001");
        shows(main, "用户0001");
    }

    /** Login checks: empty and short phones, a number PhoneNumUtil refuses, a second request while counting, empty code. */
    @Test
    public void codeRequestsAndEmptyFieldsAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        EditText account = login.findViewById(R.id.account);
        // Each case pairs an input with the toast it must produce. For example, "1394000000" has
        // 10 digits and gets the 11-digit message, while the third number is refused as a
        // malformed phone.
        String[][] cases = {{"", "手机号码不能为空"}, {"1394000000", "请输入11位手机号码"}, {"12940000002", "请输入正确的手机号"}};
        for (String[] c : cases) {
            account.setText(c[0]);
            click(root, "获取验证码");
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        account.setText("13940000002");
        click(root, "获取验证码");
        // After a successful request the code button shows the countdown text, so clicking it by
        // that text makes a second request while the countdown runs.
        click(root, "90s后可重发");
        assertEquals("正在获取验证码，请稍等！", ShadowToast.getTextOfLatestToast());
        // With no code typed, the login is refused on the screen. A malformed code then goes to
        // the server, whose refusal comes back later, hence the wait instead of a direct assert.
        click(root, "登录");
        assertEquals("输入信息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.codes)).setText("000000x");
        click(root, "登录");
        toast("验证码错误");
    }

    /** A 5-character password is refused on the screen, a wrong one by the server, the right one logs in. */
    @Test
    public void passwordLogin() {
        LoginActivity login = next(mine(null), LoginActivity.class);
        View root = login.getWindow().getDecorView();
        click(root, "使用账号和密码登录");
        ((EditText) login.findViewById(R.id.account)).setText(SEEDED);
        EditText password = login.findViewById(R.id.password);
        password.setText("12345");
        click(root, "登录");
        // Five characters fail the screen's 6–16 length check at once. The 6-digit wrong password
        // passes that check and is refused by the server, so that toast is awaited.
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        click(root, "登录");
        toast("用户账号密码错误！");
        password.setText("123456");
        click(root, "登录");
        finished(login);
        // The seeded user's id from seed.json is 10001.
        assertEquals("10001", ((MyApplication) login.getApplication()).getUserID());
    }

    /** Another device's login sends this one back to the login screen on its next call. */
    @Test
    public void anotherDeviceLoginForcesReLogin() {
        String phone = "13940000003";
        MainActivity main = mine(phone);
        Reply code = new Reply(), other = new Reply();
        new MineManager().sendCode("IAccount", "CreateCode", phone, "0", OkHttpConfig.BASE_URL, code);
        code.get();
        // The same phone logs in again from "device-2". The harness set this emulator's id to
        // "device-1", so the server now holds a different device's session.
        new MineManager().login("IAccount", "UserLogin", OkHttpConfig.BASE_URL, phone, server.lastCode(phone), "device-2",
                "", "", "", "", 0, other);
        other.get();
        // Resuming main reloads Mine, whose call uses this device's old session. That call yields
        // the warning toast and a new LoginActivity, and it clears the login flag.
        backHome();
        toast("您的账号已在其他手机登录，如果不是本人操作请尽快修改密码！");
        next(main, LoginActivity.class);
        assertFalse(((MyApplication) main.getApplication()).isLogin());
    }

    /** Login writes the users row and starts the cache refresh, which stores the server's notices. */
    @Test
    public void loginStoresTheUserAndRefreshesNotices() {
        LoginActivity login = next(mine(null), LoginActivity.class);
        codeLogin(login, "13940000004");
        // The login screen starts UpdateCacheService, and the test runs it once by hand from that
        // intent.
        Intent service = shadowOf(login).getNextStartedService();
        assertEquals(UpdateCacheService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateCacheService.class, service).create().startCommand(0, 1);
        final DBUtil db = DBUtil.getInstance(login);
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // Two notices in set 1 mean the refresh has stored the server's notices; set 2 is
                // checked afterwards.
                return db.queryNoticeByNoticeSet(1).size() == 2;
            }
        });
        assertEquals("充值后请耐心等待到账，如有疑问请联系客服", db.queryNoticeByNoticeSet(2).get(0).getTitle());
        String uid = ((MyApplication) login.getApplication()).getUserID();
        boolean found = false;
        // UIDs are compared as strings, the same way the app keeps the user id ("" + getUID()).
        for (com.welvivik.administrator.gamepaynew.internet.manager.mine.Member m : db.queryUser())
            found |= uid.equals("" + m.getUID());
        assertEquals(true, found);
    }
}
