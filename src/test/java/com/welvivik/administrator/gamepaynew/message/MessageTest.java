/*
 * Drives the pushed-message flow of the main screen under Robolectric. push sends the push SDK's
 * custom-message broadcast and drains the main looper, so its effect is visible before the next
 * line runs. badge selects a bottom tab and reports which drawable resource the tab's message icon
 * was built from. tab finds a list in the message centre by its fragment's title. The tests push
 * messages, cycle the main activity through pause and resume, read the badges, and then open the
 * centre from the icon of whichever tab is showing.
 */
package com.welvivik.administrator.gamepaynew.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.MessageActivity;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.help.HelpInfoActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed messages, the unread badge of the tabs, the message centre, the Discovery tab. */
public class MessageTest extends Harness {

    /** Sends the push SDK's custom-message broadcast, as the SDK does when a message arrives. */
    static void push(String title, String text, int type) {
        // The category is the app's package, and the JSON extra carries the type. In the first
        // test, type 1 lands under "我的消息" and type 0 under "系统消息".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.welvivik.administrator.gamepaynew").putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + "}"));
        // Idling the main looper delivers the broadcast and runs its receivers before push
        // returns, so assertions made right after a push already see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tab and idles so the fragment switch completes, then returns the resource id the
     * visible fragment's setting icon was created from. Tests compare it with
     * R.mipmap.message_have or message_normal. The click leaves that tab selected, so a later
     * visibleFragment call returns its fragment.
     */
    static int badge(FragmentActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) visibleFragment(main).getView().findViewById(R.id.setting);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first fragment that is both user-visible and resumed, which skips the hidden
     * tabs of the same activity. When none matches, it throws an AssertionError and the test
     * fails.
     */
    static Fragment visibleFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.isResumed()) return f;
        throw new AssertionError("no fragment shown");
    }

    /** The list of the centre's tab with this title, once its rows are shown. */
    static ListView tab(final MessageActivity centre, final String title) {
        // The one-element array lets the anonymous Callable hand the found list back, because it
        // can only capture final locals.
        final ListView[] list = new ListView[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Every fragment of the centre is cast to ParentFragment, so a fragment of another
                // type would throw a ClassCastException here.
                for (Fragment f : centre.getSupportFragmentManager().getFragments())
                    if (title.equals(((ParentFragment) f).getTitle())) list[0] = first(f.getView(), ListView.class);
                if (list[0] == null) return false;
                // Headers and footers are not message rows. With one header and no footer, frame
                // is 1, so the adapter needs at least 2 items and at least 2 laid-out children,
                // meaning one real row is both loaded and drawn.
                int frame = list[0].getHeaderViewsCount() + list[0].getFooterViewsCount();
                return list[0].getCount() > frame && list[0].getChildCount() > frame;
            }
        });
        return list[0];
    }

    /**
     * The Discovery badge is checked before any push so the later message_have results can only
     * come from the two pushed messages.
     */
    @Test
    public void pushedMessagesLightTheBadgeAndAreListedUnderTheirTab() {
        loginAs("13990000001");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(R.mipmap.message_normal, badge(c.get(), R.id.rdo_recommend));
        push("充值到账", "您的订单已充值成功", 1);
        push("系统维护通知", "今晚零点维护", 0);
        // The badges are read only after this pause/resume cycle of the main activity.
        c.pause().resume();
        assertEquals(R.mipmap.message_have, badge(c.get(), R.id.rdo_first));
        assertEquals(R.mipmap.message_have, badge(c.get(), R.id.rdo_recommend));
        assertEquals(R.mipmap.message_have, badge(c.get(), R.id.rdo_mine));
        // After badge(..., rdo_mine), the Mine tab is the visible one, so this clicks its message
        // icon.
        visibleFragment(c.get()).getView().findViewById(R.id.setting).performClick();
        MessageActivity centre = next(c.get(), MessageActivity.class);
        List<String> mine = texts(tab(centre, "我的消息")), system = texts(tab(centre, "系统消息"));
        assertTrue(mine.contains("充值到账") && !mine.contains("系统维护通知"));
        assertTrue(system.contains("系统维护通知") && !system.contains("充值到账"));
    }

    @Test
    public void openingTheMessageMarksItReadAndClearsTheBadge() {
        loginAs("13990000002");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        push("活动上线", "新用户首充优惠", 0);
        c.pause().resume();
        assertEquals(R.mipmap.message_have, badge(c.get(), R.id.rdo_first));
        visibleFragment(c.get()).getView().findViewById(R.id.setting).performClick();
        MessageActivity centre = next(c.get(), MessageActivity.class);
        // The message is opened from the system tab because it was pushed with type 0.
        shadowOf(tab(centre, "系统消息")).clickFirstItemContainingText("活动上线");
        HelpInfoActivity info = next(centre, HelpInfoActivity.class);
        assertTrue(texts(info).containsAll(Arrays.asList("活动上线", "新用户首充优惠")));
        // A second pause/resume cycle is needed before the first tab's badge shows message_normal
        // again.
        c.pause().resume();
        assertEquals(R.mipmap.message_normal, badge(c.get(), R.id.rdo_first));
    }

    @Test
    public void discoveryShowsItsTitleAndMessageIconOnly() {
        // No login happens here; the badge call below is used only to select the Discovery tab,
        // and its result is ignored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        badge(main, R.id.rdo_recommend);
        View tab = visibleFragment(main).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.grid_view).getVisibility());
        // The tab must show exactly one text, the main_social string, with the grid hidden.
        assertEquals(Arrays.asList(main.getString(R.string.main_social)), texts(tab));
        tab.findViewById(R.id.setting).performClick();
        MessageActivity centre = next(main, MessageActivity.class);
        // The icon on this tab opens the centre on its second page, index 1.
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.vp_message)).getCurrentItem());
    }
}
