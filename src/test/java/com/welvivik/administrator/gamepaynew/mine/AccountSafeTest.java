/*
 * Drives the account-security screens against the local server. open logs in through the Mine tab,
 * the avatar, and "账户安全", then returns a freshly built AccountSafeActivity whose server flags have
 * loaded. row and save tap rows and fill editors. call, answer and pay send requests straight
 * through the app's NetworkRequest, MineManager and CenterManager, both to set server state and to
 * check what the server now accepts. Tests reach the editors with row(row(safe(), ...)), because
 * which screen a row opens depends on the flags.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.internet.manager.first.CenterManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security, from Mine → avatar → 个人资料 → 账户安全, against the local server. */
public class AccountSafeTest extends Harness {

    /**
     * Kept because the pay-password test looks for the editor started from the prompt shown over
     * MainActivity.
     */
    private MainActivity main;

    /** Logs in, opens the Mine tab, the avatar and 账户安全, and waits for the server's flags. */
    private AccountSafeActivity safe(String phone) {
        loginAs(phone);
        return open();
    }

    private AccountSafeActivity open() {
        final MyApplication app = app();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rdo_mine).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The avatar is tapped only once the user's phone number is non-null, that is,
                // after the user info has arrived.
                return app.getUser_2().getTel() != null;
            }
        });
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragmnet) f.getView().findViewById(R.id.image).performClick();
        Activity info = next(main, MyInfoActivity.class);
        click(info.getWindow().getDecorView(), "账户安全");
        // The activity started by the tap is checked by next, but the screen returned is a new
        // instance built by safe().
        next(info, AccountSafeActivity.class);
        return safe();
    }

    /** 账户安全 shown again (back from a screen), with the server's flags of now. */
    private static AccountSafeActivity safe() {
        // A new instance is built each time so it fetches the flags as they stand now, for example
        // after call("UpdateLoginPWD", ...) has set a password.
        final AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The private isSetLogin field is read by reflection, and a non-null value signals
                // that the server's answer has been applied. If the field is missing,
                // getDeclaredField throws, which call() declares.
                java.lang.reflect.Field f = AccountSafeActivity.class.getDeclaredField("isSetLogin");
                f.setAccessible(true);
                return f.get(safe) != null;
            }
        });
        return safe;
    }

    /** Taps a row of a screen and opens the screen it starts. */
    private static <T extends Activity> T row(Activity from, String text, Class<T> type) {
        click(from.getWindow().getDecorView(), text);
        return next(from, type);
    }

    /** Types the values into the fields (id, text, id, text ...) and taps 保存. */
    private static void save(Activity a, Object... fields) {
        // fields alternates an Integer view id with a String text. An odd count runs past the end
        // of the array, and wrong types throw ClassCastException. Fields not named keep their
        // earlier text, which lets a retry such as save(edit, R.id.edt_new1, "abc123") correct
        // only one field.
        for (int i = 0; i < fields.length; i += 2) ((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        a.findViewById(R.id.save).performClick();
        // Runs the work the tap posted to the main looper before the test checks the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String answer(String phone, String pwd) {
        Reply r = new Reply();
        // Logs in directly and returns the raw reply, so tests can see whether a password is
        // accepted (OK) or refused ("UserNothingness").
        new MineManager().login("IAccount", "UserLogin", OkHttpConfig.BASE_URL, phone, pwd, "device-1", "", "", "", "", 1, r);
        return r.get();
    }

    /** A balance payment of a 10-元 order through the app's CenterManager. */
    private static String pay(String pwd) {
        // UID, MNo and LSNo come from the logged-in session's common parameters; the order is for
        // 10 and only the password varies.
        Map<String, String> c = app().getCommonality();
        Reply r = new Reply();
        new CenterManager().CommitOrder("IAccount", "GeneratePayOrder", OkHttpConfig.BASE_URL, c.get("UID"), c.get("MNo"), c.get("LSNo"),
                "", "acc", "role", "0", "元宝", "王者征途", "0", "一区", "10", "1", "0", "0", "0", pwd, "10", "", r);
        return r.get();
    }

    private static MyApplication app() {
        return (MyApplication) org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** A request of the user's session (setup or check), as the app's NetworkRequest sends it. */
    private static String call(String m, String... kv) {
        Map<String, String> p = app().getCommonality();
        // Each pair is added on top of the common parameters. For example, call("UpdateLoginPWD",
        // "Type", "Set", "NewPwd", "abc123") sends Type=Set and NewPwd=abc123 along with the
        // session values.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        Reply r = new Reply();
        NetworkRequest.postRequest("IAccount", m, OkHttpConfig.BASE_URL, r, p);
        return r.get();
    }

    /**
     * The substring that marks a successful reply.
     */
    private static final String OK = "\"result_code\":100";

    /**
     * With no passwords set, each row opens its editor in set mode, whose title is the second
     * text, and the question screen hides its first question block. Once both passwords are set on
     * the server, the rows open choosers, which offer no security-question option while no
     * question exists.
     */
    @Test
    public void rowsOpenTheEditorOrTheChooserByTheServerFlags() {
        AccountSafeActivity safe = safe("13950000001");
        assertEquals("登录密码设置", texts(row(safe, "登录密码", LPwdEditByOldPwdActivity.class)).get(1));
        assertEquals("支付密码设置", texts(row(safe, "支付密码", PwdEditByOldPwdActivity.class)).get(1));
        assertEquals(View.GONE, row(safe, "密保问题", PwdQuestionActivity.class).findViewById(R.id.lyt_question1).getVisibility());
        call("UpdateLoginPWD", "Type", "Set", "NewPwd", "abc123");
        call("UpdatePayPWD", "Type", "Set", "NewPwd", "123456");
        safe = safe();
        assertFalse(texts(row(safe, "登录密码", LoginPwdActivity.class)).contains("通过密保问题修改"));
        assertFalse(texts(row(safe, "支付密码", PayPwdActivity.class)).contains("通过密保问题修改"));
    }

    @Test
    public void loginPasswordIsSetThenChangedAndOnlyTheNewOneLogsIn() {
        AccountSafeActivity safe = safe("13950000002");
        Activity edit = row(safe, "登录密码", LPwdEditByOldPwdActivity.class);
        // The confirmation differs from the new password, so nothing is sent. The next save
        // corrects only edt_new1.
        save(edit, R.id.edt_new, "abc123", R.id.edt_new1, "abc124");
        toast("两次输入的密码不一致");
        save(edit, R.id.edt_new1, "abc123");
        toast("密码设置成功");
        assertTrue(edit.isFinishing());
        // A fresh safe() is needed here: with the login password now set, the row opens the
        // chooser instead of the editor.
        edit = row(row(safe(), "登录密码", LoginPwdActivity.class), "通过原密码修改", LPwdEditByOldPwdActivity.class);
        assertEquals("登录密码修改", texts(edit).get(1));
        // The wrong old password is refused by the server, and then only edt_old is corrected.
        save(edit, R.id.edt_old, "abc999", R.id.edt_new, "xyz789", R.id.edt_new1, "xyz789");
        toast("用户账号密码错误！");
        save(edit, R.id.edt_old, "abc123");
        toast("密码修改成功");
        // The server accepts the new password and refuses the old one.
        assertTrue(answer("13950000002", "xyz789").contains(OK));
        assertTrue(answer("13950000002", "abc123").contains("UserNothingness"));
    }

    @Test
    public void loginPasswordIsResetWithTheSmsCode() {
        AccountSafeActivity safe = safe("13950000003");
        call("UpdateLoginPWD", "Type", "Set", "NewPwd", "abc123");
        final Activity edit = row(row(safe(), "登录密码", LoginPwdActivity.class), "通过手机验证修改", LPwdEditByPhoneActivity.class);
        // The last code is captured before the request so the wait below can tell when a new code
        // has been issued.
        final String login = server.lastCode("13950000003");
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("13950000003");
        click(edit.getWindow().getDecorView(), "获取验证码");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !login.equals(server.lastCode("13950000003"));
            }
        });
        String code = server.lastCode("13950000003");
        // The wrong code is picked so it always differs from the real one: "000000", unless the
        // real code is "000000", in which case "111111".
        save(edit, R.id.edt_code, code.equals("000000") ? "111111" : "000000", R.id.edt_new, "new456", R.id.edt_new1, "new456");
        toast("验证码错误");
        save(edit, R.id.edt_code, code);
        toast("密码修改成功");
        assertTrue(answer("13950000003", "new456").contains(OK));
    }

    @Test
    public void loginPasswordIsResetWithTheRightAnswerOnly() {
        AccountSafeActivity safe = safe("13950000004");
        call("UpdateLoginPWD", "Type", "Set", "NewPwd", "abc123");
        // The question and answer are set on the server directly, so the chooser offers the
        // question route.
        call("SetQa", "Question", "您的出生地是？", "Answer", "北京");
        Activity edit = row(row(safe(), "登录密码", LoginPwdActivity.class), "通过密保问题修改", LPwdEditByPwdQuestionActivity.class);
        shows(edit, "您的出生地是？");
        save(edit, R.id.edt_answer, "上海", R.id.edt_new, "new456", R.id.edt_new1, "new456");
        toast("密保错误！");
        save(edit, R.id.edt_answer, "北京");
        toast("密码修改成功");
        assertTrue(answer("13950000004", "new456").contains(OK));
    }

    @Test
    public void payPasswordSetFromTheStartPromptIsTheOneBalancePaymentAccepts() {
        loginAs("13950000005");
        // The regex keeps only the digits of OrderOtherNo. If the reply lacks that field,
        // replaceAll leaves the whole reply unchanged and server.pay receives it as is.
        String tn = call("GenerateInjectionOrder", "InjectionMoney", "50", "OtherPayID", "1").replaceAll(".*\"OrderOtherNo\":\"(\\d+)\".*", "$1");
        // Paying the 50 top-up gives the account a balance; the prompt to set a pay password is
        // looked for only after this.
        assertTrue(server.pay(tn));
        open();
        final AlertDialog[] prompt = new AlertDialog[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs())
                    if (texts(d.getWindow().getDecorView()).contains("为了保证您的账户安全，请设置支付密码")) prompt[0] = (AlertDialog) d;
                return prompt[0] != null;
            }
        });
        // On this prompt, the negative button is the one that starts the pay-password editor.
        prompt[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity edit = next(main, PwdEditByOldPwdActivity.class);
        // A five-digit password is refused; only six digits pass.
        save(edit, R.id.edt_new, "13579", R.id.edt_new1, "13579");
        toast("请输入六位支付密码");
        save(edit, R.id.edt_new, "135790", R.id.edt_new1, "135790");
        toast("密码设置成功");
        // After the pay password is set, the editor goes on to the security-question screen.
        next(edit, PwdQuestionActivity.class);
        edit = row(row(safe(), "支付密码", PayPwdActivity.class), "通过原密码修改", PwdEditByOldPwdActivity.class);
        save(edit, R.id.edt_old, "135790", R.id.edt_new, "246800", R.id.edt_new1, "246800");
        toast("密码修改成功");
        // The old pay password now gets PwdError. The new one pays the 10 order, so the 50 balance
        // drops to 40, within 0.5.
        assertTrue(pay("135790").contains("PwdError"));
        String paid = pay("246800");
        assertTrue(paid, paid.contains(OK));
        assertEquals(40, server.balance("13950000005"), 0.5);
    }

    @Test
    public void payPasswordIsResetWithTheRightAnswerOnly() {
        AccountSafeActivity safe = safe("13950000006");
        call("UpdatePayPWD", "Type", "Set", "NewPwd", "123456");
        call("SetQa", "Question", "您的出生地是？", "Answer", "北京");
        Activity edit = row(row(safe(), "支付密码", PayPwdActivity.class), "通过密保问题修改", PwdEditByPwdQuestionActivity.class);
        shows(edit, "您的出生地是？");
        save(edit, R.id.edt_answer, "上海", R.id.edt_new, "654321", R.id.edt_new1, "654321");
        toast("密保错误！");
        save(edit, R.id.edt_answer, "北京");
        toast("密码修改成功");
        // This account has no balance. The reply names BalanceLow rather than a password error,
        // which shows that the reset password was accepted.
        assertTrue(pay("654321").contains("BalanceLow"));
    }

    @Test
    public void realNameScreensOpenFromTheirRowsAndSayTheyAreNotOpen() {
        AccountSafeActivity safe = safe("13950000007");
        Activity real = row(safe, "实名认证", RealNameCommitActivity.class);
        click(real.getWindow().getDecorView(), "提交");
        toast("实名认证暂未开通");
        call("UpdatePayPWD", "Type", "Set", "NewPwd", "123456");
        real = row(row(safe(), "支付密码", PayPwdActivity.class), "通过实名信息重置", PwdEditByRealNameActivity.class);
        // save with no field pairs only taps 保存.
        save(real);
        toast("实名验证暂未开通，请通过原密码或密保问题重置");
    }

    @Test
    public void aSetQuestionShowsInTheChoosersAndChangesWithTheOldAnswerOnly() {
        AccountSafeActivity safe = safe("13950000008");
        call("UpdateLoginPWD", "Type", "Set", "NewPwd", "abc123");
        call("UpdatePayPWD", "Type", "Set", "NewPwd", "123456");
        Activity set = row(safe, "密保问题", PwdQuestionActivity.class);
        shows(set, "您母亲的姓名是？");
        click(set.getWindow().getDecorView(), "您母亲的姓名是？");
        ListView list = (ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.lst_question);
        // List position 1 is chosen. The change screen later shows "您的出生地是？", the question
        // answered with "北京".
        shadowOf(list).performItemClick(1);
        // An empty answer is refused before anything is sent.
        save(set);
        toast("密保答案不能为空");
        save(set, R.id.edt_answer, "北京");
        toast("密保设置成功");
        assertTrue(texts(row(safe(), "登录密码", LoginPwdActivity.class)).contains("通过密保问题修改"));
        assertTrue(texts(row(safe(), "支付密码", PayPwdActivity.class)).contains("通过密保问题修改"));
        Activity change = row(safe(), "密保问题", PwdQuestionActivity.class);
        shows(change, "您的出生地是？");
        shows(change, "您母亲的姓名是？");
        // edt_answer1 takes the old answer. "上海" is refused, and "北京", the answer saved above, is
        // accepted.
        save(change, R.id.edt_answer, "王芳", R.id.edt_answer1, "上海");
        toast("密保错误！");
        save(change, R.id.edt_answer1, "北京");
        toast("密保修改成功");
        // The server now returns the newly chosen question for this user.
        assertTrue(call("GetQuestionByUid").contains("您母亲的姓名是？"));
    }

    @Test
    public void editorsRefuseEmptyShortOrNonDigitEntries() {
        AccountSafeActivity safe = safe("13950000010");
        Activity edit = row(safe, "登录密码", LPwdEditByOldPwdActivity.class);
        // With every field empty, the editor refuses before sending anything.
        save(edit);
        toast("输入为空");
        save(edit, R.id.edt_new, "abc12", R.id.edt_new1, "abc12");
        toast("请输入6-16位数字字母密码");
        save(row(safe, "支付密码", PwdEditByOldPwdActivity.class), R.id.edt_new, "abcdef", R.id.edt_new1, "abcdef");
        toast("操作失败请检查您提交的信息！");
        call("SetQa", "Question", "您的出生地是？", "Answer", "北京");
        // Only edt_answer is filled here, so the editor refuses for the missing answer.
        save(row(safe(), "密保问题", PwdQuestionActivity.class), R.id.edt_answer, "王芳");
        toast("密保答案不能为空");
        // Neither password is set on the server, so none of the refused entries reached it.
        assertTrue(call("IsSetSafe").contains("\"IsSetLoginPwd\":\"No\",\"IsSetPayPwd\":\"No\""));
    }
}
