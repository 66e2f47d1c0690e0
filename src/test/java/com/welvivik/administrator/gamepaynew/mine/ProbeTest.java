package com.welvivik.administrator.gamepaynew.mine;

import android.app.Activity;
import android.os.Looper;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

public class ProbeTest extends Harness {
    void settle() { long e = System.currentTimeMillis() + 2500; while (System.currentTimeMillis() < e) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(20);} catch (Exception x) {} } }
    @Test
    public void probe() {
        login(SEEDED, "123456", 1);
        BaseActivity a = host(new AccountFragment1());
        settle();
        System.out.println("== acc1 " + texts(a));
        int[] ids = {R.id.lyt_star, R.id.lyt_injection, R.id.lyt_order_search, R.id.lyt_pay_wait, R.id.lyt_game_focus, R.id.lyt_accounts_details, R.id.setting};
        for (int id : ids) {
            try {
                a.findViewById(id).performClick();
                android.content.Intent i = shadowOf(a).getNextStartedActivity();
                System.out.println("== intent " + i);
                Activity s = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
                settle();
                System.out.println("== " + s.getClass().getSimpleName() + " " + texts(s));
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        BaseActivity b = host(new AccountFragment());
        settle();
        System.out.println("== acc " + texts(b));
        BaseActivity c = host(new com.welvivik.administrator.gamepaynew.game.FirstFragment());
        settle();
        System.out.println("== first " + texts(c));
    }
}
