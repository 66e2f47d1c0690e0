/*
 * Starts from a payment screen built by PaymentTest, picks balance payment to raise the password
 * dialog, and checks that its forgot-password link opens the account-safety screen.
 */
package com.welvivik.administrator.gamepaynew.pay;

import com.welvivik.administrator.gamepaynew.addition.activity.PayActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.AccountSafeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** From the pay dialog, 忘记密码？ opens 账户安全. */
public class ForgotPwdTest extends PayBase {

    @Test
    public void forgotPasswordOpensAccountSafety() {
        loginAs("13950000009");
        PayActivity pay = PaymentTest.payScreen();
        click(pay.getWindow().getDecorView(), "余额支付");
        // The link lives in the latest dialog, so the click goes to that dialog's window, not the
        // activity's.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忘记密码？");
        next(pay, AccountSafeActivity.class);
    }
}
