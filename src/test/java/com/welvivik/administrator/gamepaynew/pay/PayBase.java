/*
 * Brings the catalogue and payment tests to their starting screens and server state. Screens are
 * reached from a freshly built MainActivity through the catalogue search. Server state is set up
 * by posting requests straight to the account endpoint with the logged-in user's common
 * parameters. Helpers that open a screen return the activity that screen started, so callers act
 * on each returned screen in turn.
 */
package com.welvivik.administrator.gamepaynew.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.GameSelectActivity;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the catalogue and payment tests. */
abstract class PayBase extends Harness {

    static GameSelectActivity catalogue(String keyword) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The back view on the home screen opens the game catalogue.
        main.findViewById(R.id.back).performClick();
        final GameSelectActivity select = next(main, GameSelectActivity.class);
        // The list is filled by a request, so the keyword is typed only after at least one item
        // shows; typing earlier would filter an empty list.
        await(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) select.findViewById(R.id.lst_game_all);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // The first EditText in the window receives the keyword.
        first(select.getWindow().getDecorView(), EditText.class).setText(keyword);
        return select;
    }

    /** Searches the catalogue from the home screen and opens the first match's order screen. */
    static <T extends Activity> T order(String keyword, Class<T> type) {
        GameSelectActivity select = catalogue(keyword);
        ((ListView) select.findViewById(R.id.lst_game_all)).performItemClick(null, 0, 0);
        // The first match opens the order screen of the requested type; next fails if another
        // screen starts.
        return next(select, type);
    }

    static String call(String m, Map<String, String> p) {
        // The reply text is read from the Reply passed in as the request's callback.
        Reply r = new Reply();
        NetworkRequest.postRequest("IAccount", m, OkHttpConfig.BASE_URL, r, p);
        return r.get();
    }

    /** A new user with pay password 123456 and this balance, recharged through the gateway. */
    MyApplication funded(String phone, String money) {
        MyApplication app = loginAs(phone);
        // One map carries the fields for both the password change and the top-up order, and both
        // requests are sent with it.
        Map<String, String> p = app.getCommonality();
        p.put("Type", "Set");
        p.put("NewPwd", "123456");
        p.put("InjectionMoney", money);
        p.put("OtherPayID", "1");
        call("UpdatePayPWD", p);
        // The first result entry's external order number goes to server.pay, so the top-up counts
        // as paid and the balance is credited.
        server.pay(new Gson().fromJson(call("GenerateInjectionOrder", p), CommitResult.class).getResult_info().get(0).getOrderOtherNo());
        return app;
    }

    static String orders(MyApplication app, String state) {
        Map<String, String> p = app.getCommonality();
        p.put("State", state);
        // Only the first page of orders in that state is returned.
        p.put("PageIndex", "1");
        return call("GetOrderInfoByState", p);
    }

    /** Follows the bridge to the UnionPay stand-in and hands its answer back to the paying screen. */
    static void unionPay(Activity from) {
        // The gateway activity must be the next one started, and its result code and data are read
        // from its shadow.
        ShadowActivity s = shadowOf(next(from, com.unionpay.uppay.PayActivity.class));
        // The request intent comes from the record of activities started for a result, and the
        // gateway's answer is delivered back against it.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, s.getResultCode(), s.getResultIntent());
    }
}
