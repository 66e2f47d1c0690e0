/*
 * Drives the older order form for game 1 from login to payment. It logs in, builds the form with
 * GID 1 and type 0, waits for the area dialog and picks the row containing 二区 from it. It then
 * checks that the form shows the game name and discount text, fills the first account field and
 * submits. The intent that was started must target PayActivity and carry the chosen area, the game
 * name and the typed account.
 */
package com.welvivik.administrator.gamepaynew.addition;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.OrdersActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older order form: the game's details and areas from the server, the chosen area handed to payment. */
public class OrdersTest extends Harness {

    @Test
    public void orderFormShowsTheGameAndHandsTheAreaToPayment() {
        loginAs("13910000003");
        final OrdersActivity form = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra("GID", 1).putExtra("type", 0)).setup().get();
        // Polls until the latest dialog both exists and is showing, so the area list is not read
        // before the dialog is up.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog areas = ShadowDialog.getLatestDialog();
        shadowOf((ListView) areas.findViewById(R.id.lst_area)).clickFirstItemContainingText("二区");
        assertTrue(texts(form).toString(), texts(form).contains("王者征途") && texts(form).contains("10.00折(普通会员)"));
        ((EditText) form.findViewById(R.id.edt_account_name1)).setText("wz_2002");
        click(form.getWindow().getDecorView(), "提交订单");
        // Payment is started for a result, so its intent is taken from the for-result queue rather
        // than the plain started-activity queue.
        Intent pay = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("二区", pay.getStringExtra("area"));
        assertEquals("王者征途", pay.getStringExtra("name"));
        assertEquals("wz_2002", pay.getStringExtra("account1"));
    }
}
