/*
 * Hosts the old account, order, home and game fragments and checks that each lists the server's
 * rows. rows waits for a list's adapter to fill, then turns every position into one string. each
 * then requires every string to contain a mark. open taps an entry and returns the screen it
 * starts. The second test blanks the session's user id and login code so that the first load
 * fails, restores them, and pulls up, expecting the "没有更多数据" toast while the empty view stays
 * visible.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.game.FirstFragment;
import com.welvivik.administrator.gamepaynew.game.fragment.GameFragment;
import com.welvivik.administrator.gamepaynew.game.fragment.ServiceFragment;
import com.welvivik.administrator.gamepaynew.internet.manager.first.First;
import com.welvivik.administrator.gamepaynew.mine.fragment.DoingOrderFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.FailedOrderFragment;
import com.welvivik.administrator.gamepaynew.mine.fragment.WaitingOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old account tab opens its screens, each listing the server's rows for its state or type. */
public class OldAccountTest extends Harness {

    /** The texts of every row the list's adapter holds, once the server's answer has filled it. */
    static List<String> rows(final Activity a, final int list) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = ((ListView) a.findViewById(list)).getAdapter();
                return adapter != null && adapter.getCount() > 0;
            }
        });
        ListView view = (ListView) a.findViewById(list);
        List<String> out = new ArrayList<>();
        // getView with a null convertView builds a fresh view for each position, so rows that are
        // scrolled off screen are included too.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            // Each row becomes one string through List.toString, which separates texts with ", ".
            // A mark such as ", +" therefore means some text after the first begins with "+".
            if (row != null) out.add(texts(row).toString());
        }
        return out;
    }

    static <T extends Activity> T open(Activity from, String entry, Class<T> type) {
        click(from.getWindow().getDecorView(), entry);
        return next(from, type);
    }

    static void each(List<String> rows, String mark) {
        // An empty list would pass the loop trivially, so it is refused first.
        assertFalse(rows.isEmpty());
        for (String row : rows) assertTrue(row, row.contains(mark));
    }

    @Test
    public void oldAccountScreensListTheServersRows() {
        login(SEEDED, "123456", 1);
        BaseActivity tab = host(new AccountFragment1());
        OrderSearchActivity search = open(tab, "订单查询", OrderSearchActivity.class);
        click(search.getWindow().getDecorView(), "待付款");
        List<String> waiting = rows(search, R.id.lst_order_waiting);
        each(waiting, "待支付");
        click(search.getWindow().getDecorView(), "失败");
        each(rows(search, R.id.lst_order_failed), "失败");
        // The pending-orders screen must list exactly the rows shown under the search's waiting
        // tab.
        assertEquals(waiting, rows(open(tab, "待付款订单", OrderWaitActivity.class), R.id.lst_order_wait));
        MyAccountActivity account = open(tab, "账户明细", MyAccountActivity.class);
        click(account.getWindow().getDecorView(), "充值");
        each(rows(account, R.id.lst_injection_injection), ", +");
        click(account.getWindow().getDecorView(), "消费");
        each(rows(account, R.id.lst_injection_cost), ", -");
        tab.findViewById(R.id.lyt_star).performClick();
        StarActivity star = next(tab, StarActivity.class);
        rows(star, R.id.lst_xingzuan);
        // The star screen's texts must include the star count the server holds for the seeded
        // account.
        assertTrue(texts(star).contains("" + server.stars(SEEDED)));
        each(rows(open(tab, "游戏收藏", FocusGameActivity.class), R.id.lst_focus_game), "游戏账号：");
        RechargeActivity recharge = open(tab, "充值", RechargeActivity.class);
        assertTrue(texts(recharge).contains("银联"));
        final EditText amount = recharge.findViewById(R.id.edt_money);
        // Until the server's limits arrive the maximum is 0 and the screen resets the amount; then 100 stays.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                amount.setText("100");
                return "100".equals(amount.getText().toString());
            }
        });
        tab.findViewById(R.id.setting).performClick();
        assertTrue(texts(next(tab, MessageActivity.class)).contains("系统消息"));
    }

    /** An order tab or the pending-orders screen whose first page failed to load, pulled up later for a page that is empty, shows no orders. */
    @Test
    public void anOrderTabWhoseFirstLoadFailedTakesAnEmptyPage() {
        // The real user id and login code are kept so they can be restored after each forced
        // failure.
        MyApplication app = loginAs("13970000099");
        String uid = app.getUserID(), ls = app.getLoginCode();
        for (android.support.v4.app.Fragment f : new android.support.v4.app.Fragment[]{
                new WaitingOrderFragment(), new DoingOrderFragment(), new FailedOrderFragment()}) {
            // Blanking the credentials makes the fragment's first load fail, which leaves the
            // data_null view visible.
            app.setUserID("");
            app.setLoginCode("");
            // The toast history is cleared so the toast checked after the pull can only come from
            // the new request.
            ShadowToast.reset();
            final View data = host(f).findViewById(R.id.data_null);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return data.getVisibility() == View.VISIBLE;
                }
            });
            app.setUserID(uid);
            app.setLoginCode(ls);
            // The pull-to-load view is the second child of data_null's parent.
            pullUpToNothingMore(((android.view.ViewGroup) data.getParent()).getChildAt(1));
            assertEquals(View.VISIBLE, data.getVisibility());
        }
        app.setUserID("");
        app.setLoginCode("");
        ShadowToast.reset();
        OrderWaitActivity pending = Robolectric.buildActivity(OrderWaitActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pending screen's first load is over once its latest dialog is no longer
                // showing.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        app.setUserID(uid);
        app.setLoginCode(ls);
        pullUpToNothingMore(pending.findViewById(R.id.refresh_view));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.data_null).getVisibility());
    }

    static void pullUpToNothingMore(View pull) {
        // The drag runs from y=600 up to y=10, a 590-pixel pull-up, all with one timestamp.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 100 ms so that delayed callbacks run,
                // until the toast reports that no more data exists.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return "没有更多数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static List<String> shown(android.support.v4.app.Fragment f, final String text) {
        // Hosts the fragment, waits until the given text appears, and returns all of the texts
        // then shown.
        final BaseActivity a = host(f);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(a).contains(text);
            }
        });
        return texts(a);
    }

    @Test
    public void oldHomeAndGameListsShowTheServersGamesByType() {
        FirstFragment home = new FirstFragment();
        home.setmFirsts(new ArrayList<First>());
        // Home shows both the game and the phone top-up; the game list lacks the top-up, and the
        // service list lacks the game.
        assertTrue(shown(home, "王者征途").contains("手机话费"));
        assertFalse(shown(new GameFragment(), "王者征途").contains("手机话费"));
        assertFalse(shown(new ServiceFragment(), "手机话费").contains("王者征途"));
    }
}
