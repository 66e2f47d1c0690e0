/*
 * Exercises the three order forms reached from the catalogue: game, service and goods. Each test
 * logs in or funds a fresh account through PayBase, opens a form by keyword, then drives fields,
 * dialogs and buttons. It reads back labels, toasts, the extras sent to PayActivity, or server
 * balances. text reads a TextView by ID. pick answers list dialogs such as the area and
 * saved-account pickers by tapping a row index.
 */
package com.welvivik.administrator.gamepaynew.pay;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayEntityActivtiy;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderFormTest extends PayBase {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps by index in the first ListView under the dialog's window, so a dialog with another list
     * ahead of it would receive the tap there; position and id are both the index.
     */
    static void pick(Dialog d, int position) {
        first(d.getWindow().getDecorView(), ListView.class).performItemClick(null, position, position);
    }

    @Test
    public void gameOrderRefusesAnEmptyAccountAndSendsTheChosenAmountToPayment() {
        loginAs("13960000001");
        PayInfoSelectActivity form = order("wzzt", PayInfoSelectActivity.class);
        shows(form, "王者征途");
        // The form opens an area picker by itself; index 1 selects the second area.
        pick(ShadowDialog.getLatestDialog(), 1);
        assertEquals("二区", text(form, R.id.txt_areas_name));
        click(form.getWindow().getDecorView(), "确认支付");
        // Submitting with no account is refused by toast before any payment screen opens.
        assertEquals("账号为空，请你从新输入", ShadowToast.getTextOfLatestToast());
        ((GridView) form.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.edt_account_name)).setText("acc1");
        click(form.getWindow().getDecorView(), "微信");
        click(form.getWindow().getDecorView(), "确认支付");
        PayActivity pay = next(form, PayActivity.class);
        // The chosen area and pay method travel to PayActivity as intent extras.
        assertEquals("二区", pay.getIntent().getStringExtra("area"));
        assertEquals("微信", pay.getIntent().getStringExtra("accType"));
        // Grid item 1 is the amount shown on the payment screen as 30.00, both as a price and as
        // the amount due.
        assertTrue(texts(pay).contains("30.00"));
        assertTrue(texts(pay).contains("应付：30.00"));
        // Tapping another product entry resets the area to the first one.
        click(form.getWindow().getDecorView(), "月卡");
        assertEquals("一区", text(form, R.id.txt_areas_name));
    }

    @Test
    public void pointsAreCappedByTheUsersOwnAndCustomAmountIsCheckedAgainstTheMaximum() {
        funded("13960000002", "100");
        PayInfoSelectActivity form = order("wzzt", PayInfoSelectActivity.class);
        shows(form, "王者征途");
        // With a funded balance the amount starts at 9.90, a 0.10 deduction from 10.00.
        assertEquals("￥:9.90", text(form, R.id.handle));
        form.findViewById(R.id.img_switch).performClick();
        // Turning the switch off removes the deduction, giving the full 10.00.
        assertEquals("￥:10.00", text(form, R.id.handle));
        GridView grid = (GridView) form.findViewById(R.id.grid_view);
        // The custom-amount EditText sits in the grid's last child.
        EditText custom = first(grid.getChildAt(grid.getChildCount() - 1), EditText.class);
        custom.setText("2000");
        // An amount above 1000 is refused by toast as soon as it is typed, without any submit.
        assertEquals("您输入的金额不能大于1000", ShadowToast.getTextOfLatestToast());
        custom.setText("20");
        // With the switch off, 20 is shown unchanged as 20.00.
        assertEquals("￥:20.00", text(form, R.id.handle));
        click(form.getWindow().getDecorView(), "支付方式：");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝");
        assertEquals("支付宝", text(form, R.id.txt_pay_method));
    }

    @Test
    public void anOnlineMethodPaysWithoutThePoints() {
        funded("13960000006", "100");
        PayInfoSelectActivity form = order("wzzt", PayInfoSelectActivity.class);
        shows(form, "王者征途");
        assertEquals("￥:9.90", text(form, R.id.handle));
        click(form.getWindow().getDecorView(), "支付方式：");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝");
        // Choosing an online method drops the deduction, so the same 9.90 becomes 10.00.
        assertEquals("￥:10.00", text(form, R.id.handle));
    }

    @Test
    public void savedAccountPickerFillsTheAccount() {
        login(SEEDED, "123456", 1);
        PayInfoSelectActivity form = order("wzzt", PayInfoSelectActivity.class);
        shows(form, "王者征途");
        // The area picker is answered first so that the saved-account list can be opened next.
        pick(ShadowDialog.getLatestDialog(), 0);
        click(form.getWindow().getDecorView(), "账号记录");
        final Dialog d = ShadowDialog.getLatestDialog();
        // The saved-account dialog fills after a request, so the wait polls its texts for the
        // expected entry.
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return texts(d.getWindow().getDecorView()).contains("wz_1001");
            }
        });
        pick(d, 0);
        assertEquals("wz_1001", text(form, R.id.edt_account_name));
    }

    @Test
    public void loggedOutServiceSubmitAsksForLogin() {
        // No login here; the service form must refuse the submit and start LoginActivity.
        ServiceCenterActivity form = order("sphy", ServiceCenterActivity.class);
        shows(form, "视频会员");
        ((EditText) form.findViewById(R.id.edt_account_name)).setText("13900000000");
        click(form.getWindow().getDecorView(), "确认支付");
        assertEquals("您尚未登录，请先进行登录", ShadowToast.getTextOfLatestToast());
        next(form, LoginActivity.class);
    }

    /** A service order paid from the balance: the points the form deducts are sent, and the account is kept for quick recharge. */
    @Test
    public void serviceOrderSendsItsPointsAndKeepsTheAccount() {
        // The common parameter map is taken right after funding and reused at the end to query
        // saved accounts.
        Map<String, String> p = funded("13960000005", "200").getCommonality();
        ServiceCenterActivity form = order("sjhf", ServiceCenterActivity.class);
        shows(form, "手机话费");
        GridView grid = (GridView) form.findViewById(R.id.grd_count);
        first(grid.getChildAt(grid.getChildCount() - 1), EditText.class).setText("60");
        // A custom 60 is due as 59.10, a 0.90 deduction.
        assertEquals("￥59.10", text(form, R.id.txt_total_money));
        ((EditText) form.findViewById(R.id.edt_account_name)).setText("13911110000");
        click(form.getWindow().getDecorView(), "确认支付");
        PayActivity pay = next(form, PayActivity.class);
        click(pay.getWindow().getDecorView(), "余额支付");
        password("123456");
        next(pay, PayResultActivity.class);
        // 200 minus 59.10 leaves 140.9, so the server charged the deducted amount and not 60.
        assertEquals(140.9, server.balance("13960000005"), 0.001);
        // The same map, with a GID and the first page added, queries the saved-account list, which
        // must now hold the number entered above.
        p.put("GID", "10");
        p.put("PageIndex", "1");
        assertTrue(call("GetGameCollectInfoList", p).contains("13911110000"));
    }

    @Test
    public void goodsOrderAboveTheBalanceIsRefused() {
        // Logged in with no top-up, so the balance cannot cover the order.
        loginAs("13960000004");
        PayEntityActivtiy form = order("xlsb", PayEntityActivtiy.class);
        shows(form, "限量手办");
        click(form.getWindow().getDecorView(), "购买数量：");
        GridView counts = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // The quantity dialog's first nine cells read 1 to 9 followed by the unit.
        for (int i = 0; i < 9; i++) assertTrue(texts(counts.getAdapter().getView(i, null, counts)).contains((i + 1) + "个"));
        // Index 1 selects a quantity of 2.
        counts.performItemClick(null, 1, 1);
        assertEquals("2个=", text(form, R.id.end_pay_num));
        View voucher = ((ViewGroup) form.findViewById(R.id.lyt_star)).getChildAt(1);
        voucher.performClick();
        // The voucher view's tag turns to off when it is tapped.
        assertEquals("off", voucher.getTag());
        ((EditText) form.findViewById(R.id.name)).setText("李四");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13911113333");
        ((EditText) form.findViewById(R.id.ed_address)).setText("广州天河");
        click(form.getWindow().getDecorView(), "提交订单");
        // With the voucher off and no balance, submission stops with an insufficient-balance
        // toast.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsVoucherSwitchRepricesTheAmountDue() {
        funded("13960000007", "100");
        PayEntityActivtiy form = order("xlsb", PayEntityActivtiy.class);
        shows(form, "限量手办");
        // Funded with 100, the amount due starts at 98.990; turning the second child of the star
        // row off raises it to 99.000, a 0.010 difference.
        assertEquals("应付￥98.990", text(form, R.id.txt_pay_should));
        ((ViewGroup) form.findViewById(R.id.lyt_star)).getChildAt(1).performClick();
        assertEquals("应付￥99.000", text(form, R.id.txt_pay_should));
    }

    @Test
    public void goodsOrderNeedsAnAddressAndIsPaidFromTheBalance() {
        funded("13960000003", "200");
        PayEntityActivtiy form = order("xlsb", PayEntityActivtiy.class);
        shows(form, "限量手办");
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13911112222");
        click(form.getWindow().getDecorView(), "提交订单");
        // Name and phone alone are refused; the address is checked before any payment.
        assertEquals("请您输入收件人地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ed_address)).setText("深圳南山");
        click(form.getWindow().getDecorView(), "提交订单");
        // On the balance path the second submit goes straight to password entry.
        password("123456");
        PayResultActivity result = next(form, PayResultActivity.class);
        assertTrue(texts(result).contains("限量手办"));
        // The balance falls from 200 to 101, a charge of 99.
        assertEquals(101, server.balance("13960000003"), 0.001);
    }
}
