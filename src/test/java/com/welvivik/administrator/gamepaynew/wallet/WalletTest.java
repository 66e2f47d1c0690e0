/*
 * Exercises the Mine tab's wallet features under Robolectric: the daily sign-in, task centre,
 * points history, balance recharge through UnionPay, quick recharge from saved game accounts and
 * the promotion pages. Results are checked on screen and on Harness's server object, which reports
 * stars and balance per phone, so most tests use their own number. Screens are reached with open,
 * and the UnionPay stub is steered through its static payResult.
 */
package com.welvivik.administrator.gamepaynew.wallet;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.*;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.SignActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, balance recharge, task centre, points, quick recharge, promotion. */
public class WalletTest extends Harness {

    /** Logs in and opens the Mine tab of a new main screen, as far as the profile showing. */
    static MainActivity mine(final String phone) {
        loginAs(phone);
        return mineTab(phone);
    }

    /** Opens the Mine tab of a new main screen for the user already logged in. */
    static MainActivity mineTab(final String phone) {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rdo_mine).performClick();
        shows(main, phone);
        return main;
    }

    /**
     * Clicks the view labelled row in from's window and returns the activity of the given type
     * that this click starts from from.
     */
    static <T extends Activity> T open(Activity from, String row, Class<T> type) {
        click(from.getWindow().getDecorView(), row);
        return next(from, type);
    }

    @Test
    public void firstMineVisitOfTheDaySignsInAndTheButtonOpensTheCalendar() throws Exception {
        String phone = "13980000001";
        mine(phone);
        toast("签到成功");
        // One sign-in credits 5 stars; the points test expects the same 5 as its token count and a
        // +5 row.
        assertEquals(5, server.stars(phone));
        quiet();
        // Clearing recorded toasts makes the final assertNull mean the second Mine visit showed no
        // toast at all, and the unchanged 5 stars mean it did not sign in again.
        ShadowToast.reset();
        SignActivity sign = open(mineTab(phone), "签到", SignActivity.class);
        assertTrue(texts(sign).contains("31"));
        assertEquals(5, server.stars(phone));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        String phone = "13980000007";
        loginAs(phone);
        // Both screens are built before either Mine tab is clicked, so both attempt the day's
        // sign-in; one must be refused, which keeps the stars at 5 rather than 10.
        MainActivity one = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity two = Robolectric.buildActivity(MainActivity.class).setup().get();
        one.findViewById(R.id.rdo_mine).performClick();
        two.findViewById(R.id.rdo_mine).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("已经签到！");
            }
        });
        assertEquals(5, server.stars(phone));
    }

    @Test
    public void taskCentreShowsTheServersTaskStates() {
        MainActivity main = mine("13980000002");
        toast("签到成功");
        MineTokenActivity tasks = open(main, "任务中心", MineTokenActivity.class);
        shows(tasks, "33%");
        // The sign-in above marks the sign task done, while no recharge has happened yet, so the
        // recharge button still offers to go and opens the recharge screen.
        TextView sign = tasks.findViewById(R.id.day_button), recharge = tasks.findViewById(R.id.recharge_button);
        assertEquals("已完成", sign.getText().toString());
        assertEquals("去完成", recharge.getText().toString());
        recharge.performClick();
        next(tasks, RechargeActivity.class);
    }

    @Test
    public void pointsHistoryListsTheServersRows() {
        MainActivity main = mine("13980000003");
        toast("签到成功");
        TokenActivity token = open(main, "成长币", TokenActivity.class);
        shows(token, "+5");
        assertEquals("5", ((TextView) token.findViewById(R.id.token_num)).getText().toString());
        assertTrue(texts(token).contains("每日签到"));
    }

    @Test
    public void rechargeRefusesAmountsOutOfRangeAndTheUnionPayStandInCancels() {
        String phone = "13980000004";
        BalanceActivtiy balance = open(mine(phone), "余额", BalanceActivtiy.class);
        assertTrue(texts(balance).contains("账户余额：0.00元"));
        RechargeActivity recharge = open(balance, "充值", RechargeActivity.class);
        shows(recharge, "送10抵用券");
        EditText amount = recharge.findViewById(R.id.edt_money);
        // The range is checked as the text changes: the maximum toast is read right after setText,
        // with no button pressed.
        amount.setText("6000");
        assertEquals("最大金额不能大于5000", ShadowToast.getTextOfLatestToast());
        click(recharge.getWindow().getDecorView(), "银联");
        // Pressing UnionPay with the refused amount still entered ends in the recharge-failed
        // toast.
        toast("账户充值失败！");
        amount.setText("5");
        assertEquals("最小金额不能小于10", ShadowToast.getTextOfLatestToast());
        // The 100 preset lies inside the 10 to 5000 range, so this time UnionPay opens the pay
        // stub.
        click(recharge.getWindow().getDecorView(), "100元");
        PayActivity pay = open(recharge, "银联", PayActivity.class);
        // Robolectric does not route a finished activity's result back on its own, so
        // receiveResult passes the stub's result code and pay_result extra, here the default
        // cancel, to the recharge screen.
        shadowOf(recharge).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        toast("支付取消！");
        assertEquals(0, server.balance(phone), 0);
    }

    @Test
    public void paidRechargeShowsTheResultAndCreditsBalanceAndRewardStars() {
        String phone = "13980000005";
        MainActivity main = mine(phone);
        toast("签到成功");
        RechargeActivity recharge = open(open(main, "余额", BalanceActivtiy.class), "充值", RechargeActivity.class);
        shows(recharge, "200元");
        click(recharge.getWindow().getDecorView(), "200元");
        // payResult is static and shared by every test, so the finally block restores cancel even
        // if an assertion in between fails.
        PayActivity.payResult = "success";
        try {
            PayActivity pay = open(recharge, "银联", PayActivity.class);
            shadowOf(recharge).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            // server.pay must accept the tn number carried by this pay intent and mark that order
            // paid.
            assertTrue(server.pay(pay.getIntent().getStringExtra("tn")));
        } finally {
            PayActivity.payResult = "cancel";
        }
        assertTrue(texts(next(recharge, PayResultActivity.class)).contains("￥200"));
        assertEquals(200, server.balance(phone), 0);
        // 35 stars: 5 from today's sign-in plus 30 for this 200 recharge.
        assertEquals(35, server.stars(phone));
    }

    @Test
    public void quickRechargeListsSavedAccountsSearchesAndOpensAPrefilledOrder() {
        final ShortcutActivity quick = open(mine(SEEDED), "快速充值", ShortcutActivity.class);
        shows(quick, "游戏账号：wz_1001");
        ((EditText) quick.findViewById(R.id.search)).setText("mh_");
        click(quick.getWindow().getDecorView(), "搜索");
        // Waiting for wz_1001 to disappear shows the mh_ search has replaced the list before
        // mh_2088 is checked.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(quick).contains("游戏账号：wz_1001");
            }
        });
        assertTrue(texts(quick).contains("游戏账号：mh_2088"));
        final PayInfoSelectActivity order = open(quick, "充值", PayInfoSelectActivity.class);
        // The order screen must be prefilled from the chosen row: game, server area and account.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return texts(order).containsAll(Arrays.asList("梦幻仙域", "华北一区", "mh_2088"));
            }
        });
        ((EditText) quick.findViewById(R.id.search)).setText("无此账号");
        // A search with no match must also clear the previous results, so mh_2088 has to
        // disappear.
        click(quick.getWindow().getDecorView(), "搜索");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(quick).contains("游戏账号：mh_2088");
            }
        });
    }

    @Test
    public void promotionEntriesOpenTheirScreens() {
        MainActivity main = mine("13980000006");
        main.findViewById(R.id.add).performClick();
        AdditionActivity add = next(main, AdditionActivity.class);
        click(add.getWindow().getDecorView(), "提交");
        assertEquals("暂不支持添加推荐人", ShadowToast.getTextOfLatestToast());
        PromotionActivity promotion = open(main, "推广", PromotionActivity.class);
        // The account shown is GP followed by the application's user id.
        assertTrue(texts(promotion).contains("我的账号：GP" + ((MyApplication) main.getApplication()).getUserID()));
        open(promotion, "推广任务", MinePromotionActivity.class);
        // The promotion results page is reached both from the promotion page and straight from the
        // Mine tab.
        open(main, "推广业绩", MinePromotionActivity.class);
        open(main, "我的帖子", MineInvitationActivity.class);
    }
}
