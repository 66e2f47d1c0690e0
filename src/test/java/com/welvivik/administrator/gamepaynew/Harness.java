package com.welvivik.administrator.gamepaynew;

import android.os.Looper;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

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
}
