package com.welvivik.administrator.gamepaynew.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: the Mine tab, waiting for a text or toast, handing a result back. */
abstract class AccountHarness extends Harness {

    static void finished(final Activity a) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** The finished screen's result delivered to the screen that started it. */
    static void returns(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    ActivityController<MainActivity> home;

    /** The main screen shown again after the screens above it closed (the Mine tab reloads). */
    void backHome() {
        home.pause().resume();
    }

    /** Launcher's main screen with the Mine tab tapped; logged in as phone (a new user: Mine signs in) unless phone is null. */
    MainActivity mine(String phone) {
        MineFragmnet.IMAGE_BITMAP = null;
        if (phone != null) loginAs(phone);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.rdo_mine).performClick();
        if (phone != null) {
            shows(main, phone);
            toast("签到成功");
        }
        return main;
    }

    /** The Mine tab's own view (ids such as back and image recur in other tabs). */
    static View mineView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragmnet) return f.getView();
        return null;
    }

    /** Types the phone, asks for the code, types what the server sent and logs in. */
    void codeLogin(LoginActivity login, final String phone) {
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        click(login.getWindow().getDecorView(), "获取验证码");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.codes)).setText(server.lastCode(phone));
        click(login.getWindow().getDecorView(), "登录");
        finished(login);
    }
}
