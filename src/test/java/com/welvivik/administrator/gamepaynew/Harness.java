package com.welvivik.administrator.gamepaynew;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.LoginResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.Member;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test setup: the local stand-in server in this JVM (the app points at it through gamepay.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    /** One server for the whole JVM; the sandboxes share it (TestConfigurer leaves stubserver to the JVM's loader). */
    public static StubServer server() {
        StubServer s = (StubServer) System.getProperties().get("stubserver");
        if (s == null) {
            try {
                s = StubServer.start(Integer.getInteger("stub.port", 18080));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put("stubserver", s);
        }
        return s;
    }

    protected final StubServer server = server();

    /** The seeded user of stubs/server/seed.json (login and pay password 123456). */
    public static final String SEEDED = "13800000000";

    @Before
    public void deviceId() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("device-1");
    }

    /** Logs in through the app's MineManager (SMS code, type 0) and keeps the session as LoginActivity does. */
    public static MyApplication loginAs(String phone) {
        Reply code = new Reply();
        new MineManager().sendCode("IAccount", "CreateCode", phone, "0", OkHttpConfig.BASE_URL, code);
        code.get();
        return login(phone, server().lastCode(phone), 0);
    }

    /** Logs in with a secret of the given type (0 = SMS code, 1 = password). */
    public static MyApplication login(String phone, String secret, int type) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Reply reply = new Reply();
        new MineManager().login("IAccount", "UserLogin", OkHttpConfig.BASE_URL, phone, secret, app.getDeviceID(),
                "", "", "", "127.0.0.1", type, reply);
        Member member = new Gson().fromJson(reply.get(), LoginResult.class).getResult_info().get(0);
        app.setUserID("" + member.getUID());
        app.setLogin(true);
        app.setLoginCode(member.getLSNo());
        return app;
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    public static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** The texts a screen shows, in order (visible TextViews and their subclasses). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) out.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows this text. */
    public static void shows(final Activity a, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(a).contains(text);
            }
        });
    }

    /** Waits until the latest toast says this. */
    public static void toast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Clicks the visible view that shows this text, as a user taps it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) fail("no \"" + text + "\" in " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this type under root (depth first). */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity the app started, built and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadow.getNextStartedActivity();
                return intent[0] != null;
            }
        });
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** The page the local server answers at this address (an error page fails). */
    public static String fetch(String url) {
        try {
            return new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Collects one server reply, decrypted. */
    public static class Reply implements OkHttpHandler {
        public String text;

        @Override
        public void onSucceed(String result) {
            text = MyDecrypt.DecryptData(result, "12345678", "12345678");
        }

        @Override
        public void onFailed(String error) {
            text = "failed: " + error;
        }

        public String get() {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text != null;
                }
            });
            return text;
        }
    }

    /** Shows a fragment that no screen hosts in a plain BaseActivity, given its context as the pagers do. */
    public static BaseActivity host(android.support.v4.app.Fragment f) {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        if (f instanceof com.welvivik.administrator.gamepaynew.addition.main.ParentFragment)
            ((com.welvivik.administrator.gamepaynew.addition.main.ParentFragment) f).setContext(a);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** Lets the app's last requests answer within this test, so no late reply lands in the next one. */
    @After
    public void quiet() throws Exception {
        java.lang.reflect.Field f = OkHttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        final Dispatcher calls = ((OkHttpClient) f.get(OkHttpUtils.getInstance())).dispatcher();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the pay password into the latest dialog's password field. */
    public static void password(String pwd) {
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PasswordView.class).getSecurityEdit().setText(pwd);
    }

    /** The app's singletons keep the application of the test that made them: each test starts without them. */
    @Before
    public void freshSingletons() throws Exception {
        for (String[] s : new String[][]{{"db.DBUtil", "util"}, {"util.SPUtil", "ourInstance"}, {"util.PhoneUtil", "ourInstance"},
                {"util.NetWorkUtil", "ourInstance"}, {"util.update.UpdateUtil", "ourInstance"}}) {
            java.lang.reflect.Field f = Class.forName("com.welvivik.administrator.gamepaynew." + s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
