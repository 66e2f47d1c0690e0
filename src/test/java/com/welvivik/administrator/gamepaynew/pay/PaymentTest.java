/*
 * Runs a game order from the catalogue to the payment screen and pays it by balance, UnionPay or
 * Alipay. Each test checks the balance, orders left unpaid, toasts, or the result screen. The
 * UnionPay tests set the static payResult field on the gateway activity before relaying and
 * restore cancel in a finally block, so later tests again meet a cancelling gateway. The last test
 * calls the bridge directly with a serial the gateway never issued.
 */
package com.welvivik.administrator.gamepaynew.pay;

import android.app.Activity;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.PayActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayEntityActivtiy;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.mine.OrderDetailActivity;
import com.selsatix.ezfmp.EzfMpAssist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends PayBase {

    /** The payment screen for a 10 元 game order from the catalogue. */
    static PayActivity payScreen() {
        // The form's default amount is the 10 yuan order that callers pay.
        PayInfoSelectActivity form = order("wzzt", PayInfoSelectActivity.class);
        shows(form, "王者征途");
        ((EditText) form.findViewById(R.id.edt_account_name)).setText("acc1");
        click(form.getWindow().getDecorView(), "确认支付");
        return next(form, PayActivity.class);
    }

    @Test
    public void balancePaymentChecksThePasswordAndTheResultScreenOpensTheOrder() {
        funded("13960000011", "50");
        PayActivity pay = payScreen();
        click(pay.getWindow().getDecorView(), "余额支付");
        password("654321");
        toast("支付密码错误！");
        // A wrong password leaves the balance at 50.
        assertEquals(50, server.balance("13960000011"), 0.001);
        click(pay.getWindow().getDecorView(), "余额支付");
        password("123456");
        PayResultActivity result = next(pay, PayResultActivity.class);
        // 50 minus the 10 yuan order leaves 40.
        assertEquals(40, server.balance("13960000011"), 0.001);
        // Index 2 of the result texts is the order number, which starts with P.
        String no = texts(result).get(2);
        assertTrue(no.startsWith("P"));
        click(result.getWindow().getDecorView(), "查看订单");
        OrderDetailActivity detail = next(result, OrderDetailActivity.class);
        shows(detail, "订单号码：" + no);
    }

    @Test
    public void unionPayLeavesTheOrderUnpaidUnlessTheGatewayAnswersPaid() {
        MyApplication app = loginAs("13960000012");
        PayActivity pay = payScreen();
        click(pay.getWindow().getDecorView(), "银联");
        unionPay(pay);
        // payResult starts at cancel, so the first attempt is cancelled and the order must still
        // be listed under state 4.
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(app, "4").contains("王者征途"));
        // success makes the next relayed answer a paid one; the finally block restores cancel even
        // if the clicks fail.
        com.unionpay.uppay.PayActivity.payResult = "success";
        try {
            click(pay.getWindow().getDecorView(), "银联");
            unionPay(pay);
        } finally {
            com.unionpay.uppay.PayActivity.payResult = "cancel";
        }
        // The paid order's result screen shows the account entered on the form.
        assertTrue(texts(next(pay, PayResultActivity.class)).contains("acc1"));
    }

    @Test
    public void goodsPaidThroughUnionPayShowTheResultScreen() {
        loginAs("13960000014");
        final PayEntityActivtiy form = order("xlsb", PayEntityActivtiy.class);
        shows(form, "限量手办");
        ((EditText) form.findViewById(R.id.name)).setText("王五");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13911114444");
        ((EditText) form.findViewById(R.id.ed_address)).setText("北京海淀");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The click is repeated inside the wait until the pay-method dialog is showing.
                click(form.getWindow().getDecorView(), "支付方式：");
                return ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "银联");
        // Submitting with UnionPay chosen starts the gateway that unionPay then relays.
        click(form.getWindow().getDecorView(), "提交订单");
        com.unionpay.uppay.PayActivity.payResult = "success";
        try {
            unionPay(form);
        } finally {
            com.unionpay.uppay.PayActivity.payResult = "cancel";
        }
        assertTrue(texts(next(form, PayResultActivity.class)).contains("限量手办"));
    }

    @Test
    public void alipayCreatesAnOnlineOrderAndOnlyToasts() {
        MyApplication app = loginAs("13960000013");
        // No matching order exists before paying, so the later check shows the Alipay tap created
        // one.
        assertFalse(orders(app, "4").contains("王者征途"));
        PayActivity pay = payScreen();
        click(pay.getWindow().getDecorView(), "支付宝");
        toast("支付宝支付");
        // Only a toast follows; the pay dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(orders(app, "4").contains("王者征途"));
    }

    @Test
    public void bridgeRefusesASerialTheGatewayDidNotIssue() {
        // A bare Activity is enough as the caller of startPay.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The gateway never issued this serial, so the bridge must answer with an alert saying the
        // order number is invalid.
        EzfMpAssist.startPay(a, "20240101000000123456", "00", null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && "订单号无效,请重试!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
        });
    }
}
