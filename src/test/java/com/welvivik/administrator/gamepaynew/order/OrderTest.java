/*
 * Drives the order list reached from the main screen's orders tab under Robolectric. ordersTab
 * logs in after the first tap is sent to the login screen. tab switches the state tab and waits
 * for its list to fill, and rows reads each data row's text. open taps a matching row, and shown
 * waits until the detail screen shows an order number. The tests chain these helpers to check
 * state filtering, paging and refresh, the detail blocks, urging, paying an unpaid order again, a
 * removed game, empty lists, and opening an order from the payment result.
 */
package com.welvivik.administrator.gamepaynew.order;

import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PayActivity;
import com.welvivik.administrator.gamepaynew.addition.entry.Info;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Orders tab from the main screen, its state tabs, an order's details, urging and paying again. */
public class OrderTest extends Harness {

    /** Main screen; the Orders tab asks for login, then shows once logged in. */
    static MainActivity ordersTab(String phone, String secret) {
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before they are clicked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        View tab = main.findViewById(R.id.rdo_focus);
        tab.performClick();
        // While logged out, the first tap must start LoginActivity instead of showing the orders.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Pausing before the login and resuming after it matches leaving for the login screen and
        // coming back, so MainActivity gets its resume callback with the new login state.
        c.pause();
        // A null secret takes the loginAs path; any other value is passed as the password to
        // login.
        if (secret == null) loginAs(phone);
        else login(phone, secret, 1);
        // -1 is Activity.RESULT_OK, handed back as the result of the login request the first tap
        // started.
        shadowOf(main).receiveResult(new android.content.Intent(main, LoginActivity.class), -1, null);
        c.resume();
        // The second tap, now logged in, is expected to open the pager that tab reads from.
        tab.performClick();
        return main;
    }

    /** Taps a state tab and waits for its list. */
    static XListView tab(MainActivity main, String title) {
        // A tab is picked by its visible title inside the tab strip, so renaming a title breaks
        // every caller.
        click(main.findViewById(R.id.layout), title);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The list is looked up on the fragment the pager currently shows, so this must run after
        // the click above has moved the pager.
        final View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        final XListView list = (XListView) page.findViewById(R.id.list_item);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // More than two items means at least one data row besides the header and footer; a
                // visible empty view ends the wait for a state with no orders. Example: a count of
                // 3 is header, one row, footer.
                return list.getCount() > 2 || page.findViewById(R.id.data_null).getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    /** Each row's texts, joined (the header and footer left out). */
    static List<String> rows(XListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Starting at 1 and stopping one before the end skips the header at position 0 and the
        // footer at the last position; an adapter count of 22 yields 20 rows.
        for (int i = 1; i < a.getCount() - 1; i++) out.add(texts(a.getView(i, null, list)).toString());
        return out;
    }

    /** Taps the first row that shows this text and opens the order's details. */
    static OrderDetailActivity open(MainActivity main, XListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).contains(text)) {
                // Row i from rows sits at adapter position i + 1 because of the header, so
                // position and id are both shifted by one.
                list.performItemClick(null, i + 1, i + 1);
                return shown(next(main, OrderDetailActivity.class));
            }
        // The message carries every row text, showing what was listed when nothing matched.
        throw new AssertionError("no " + text + " in " + rows);
    }

    /**
     * Waits until the order number is filled, the sign that the order's data has arrived; callers
     * run it before reading any detail text.
     */
    static OrderDetailActivity shown(final OrderDetailActivity d) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) d.findViewById(R.id.txt_order_no)).length() > 0;
            }
        });
        return d;
    }

    @Test
    public void eachTabListsOnlyItsStateAndLoadMoreBringsTheNextPage() {
        MainActivity main = ordersTab(SEEDED, "123456");
        // Each pair is a tab title and the state text every row on that tab must contain; for the
        // last two tabs the row shows a shorter word than the title.
        String[][] states = {{"待支付", "待支付"}, {"处理中", "处理中"}, {"已完成", "完成"}, {"已失败", "失败"}};
        for (String[] s : states) {
            List<String> rows = rows(tab(main, s[0]));
            assertFalse(rows.isEmpty());
            // texts gives a list whose toString joins fields with ", ", so ", state," matches a
            // whole middle field and not part of another text.
            for (String row : rows) assertTrue(row, row.contains(", " + s[1] + ","));
        }
        final XListView all = tab(main, "全部");
        // The first page holds exactly 20 rows.
        assertEquals(20, rows(all).size());
        // The last adapter view is the footer; clicking its load-more text requests the next page.
        click(all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all), "加载更多");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rows(all).size() > 20;
            }
        });
        // The last row after loading must be one specific order from the second page.
        assertTrue(rows(all).get(rows(all).size() - 1).contains("P2024030100001"));
        long t = SystemClock.uptimeMillis();
        // A down, a 590-pixel downward move and an up, all with the same timestamps, make a
        // pull-down gesture on the list.
        all.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        all.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        all.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        // The pull reloads from the first page, so the list drops back to exactly 20 rows.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rows(all).size() == 20;
            }
        });
    }

    @Test
    public void aGoodsOrderShowsItsDeliveryBlock() {
        MainActivity main = ordersTab(SEEDED, "123456");
        // The goods order is on the completed tab; its details must show product name, order
        // number, recipient, address, courier and tracking number.
        List<String> shown = texts(open(main, tab(main, "已完成"), "限量手办"));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("商品名称：限量手办", "订单号码：P2024040700013",
                "李小明", "广东省深圳市南山区科技园1号", "顺丰速运", "SF1234567890")));
        // A goods order must not carry the game-account label.
        assertFalse(shown.toString().contains("游戏账号"));
    }

    @Test
    public void urgingAProcessingOrderAnswersSuccess() {
        MainActivity main = ordersTab(SEEDED, "123456");
        // Opening by the state text picks the first processing row.
        OrderDetailActivity d = open(main, tab(main, "处理中"), "处理中");
        assertTrue(texts(d).contains("订单正在处理，请耐心等待！"));
        // Urging is confirmed only by the toast, which can arrive after a request, hence the wait.
        click(d.getWindow().getDecorView(), "催单");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "催单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void payingAgainOpensTheGamesOrderScreenWithTheAccount() {
        MainActivity main = ordersTab(SEEDED, "123456");
        OrderDetailActivity d = open(main, tab(main, "待支付"), "王者征途 月卡");
        // substring(5) drops the five-character label in front of the account, leaving only the
        // account value.
        final String account = ((TextView) d.findViewById(R.id.txt_account)).getText().toString().substring(5);
        click(d.getWindow().getDecorView(), "支付");
        // Paying again skips the catalogue and opens the game's order form directly, which must be
        // filled with the same account and area.
        final PayInfoSelectActivity pay = next(d, PayInfoSelectActivity.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return account.equals(((TextView) pay.findViewById(R.id.edt_account_name)).getText().toString());
            }
        });
        assertTrue(texts(pay).contains("王者征途"));
        assertEquals("三区", ((TextView) pay.findViewById(R.id.txt_areas_name)).getText().toString());
        click(pay.getWindow().getDecorView(), "确认支付");
        PayActivity balance = next(pay, PayActivity.class);
        // The balance is paid through the password prompt; reaching the result screen means the
        // order was paid.
        click(balance.getWindow().getDecorView(), "余额支付");
        password("123456");
        next(balance, PayResultActivity.class);
        // A new MainActivity reloads the orders; the user is still logged in, so the tab opens
        // directly and the paid order must no longer be unpaid.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.rdo_focus).performClick();
        assertFalse(rows(tab(again, "待支付")).toString().contains("王者征途 月卡"));
    }

    @Test
    public void payingAgainForARemovedGameSaysSo() {
        MainActivity main = ordersTab("13970000001", "123456");
        OrderDetailActivity d = open(main, tab(main, "待支付"), "传奇旧服");
        click(d.getWindow().getDecorView(), "支付");
        // The refusal comes only as a toast.
        assertEquals("游戏已下架", ShadowToast.getTextOfLatestToast());
        // No screen may be started after the refusal.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        // Switching to the Mine tab afterwards checks that the main screen still shows this
        // account's text there.
        main.findViewById(R.id.rdo_mine).performClick();
        shows(main, "小七");
    }

    @Test
    public void noOrdersShowTheEmptyViewAndAMissingOrderSaysSo() {
        // A null secret sends this account through loginAs.
        MainActivity main = ordersTab("13970000101", null);
        // An account without orders leaves no data rows and shows the empty view.
        assertTrue(rows(tab(main, "全部")).isEmpty());
        assertTrue(texts(main).contains("暂无数据"));
        // A detail screen opened directly with an order key this user has no order for must report
        // it by toast.
        android.content.Intent i = new android.content.Intent().putExtra("OrderNo", "13");
        Robolectric.buildActivity(OrderDetailActivity.class, i).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "无此订单".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void thePaymentResultOpensItsOrder() {
        login(SEEDED, "123456", 1);
        // The result screen is built directly from an Info entry that carries only the ID and
        // order number.
        Info info = new Info();
        info.setID("13");
        info.setOrderNo("P2024040700013");
        PayResultActivity r = Robolectric.buildActivity(PayResultActivity.class,
                new android.content.Intent().putExtra("entry", info)).setup().get();
        click(r.getWindow().getDecorView(), "查看订单");
        // The detail screen opened from the result must show the same order number.
        assertTrue(texts(shown(next(r, OrderDetailActivity.class))).contains("订单号码：P2024040700013"));
    }
}
