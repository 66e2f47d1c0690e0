/*
 * Opens the help centre from the mine tab of a logged-in MainActivity and checks its two contact
 * popups and its FAQ list. The first row of the phone popup starts an ACTION_CALL intent for the
 * listed number. The first row of the customer popup copies an id to the clipboard and shows a
 * toast. A tapped question opens ActivityActivity on an article page whose fetched body holds the
 * expected answer.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine → 帮助中心: customer service numbers and ids, the FAQ articles. */
public class HelpTest extends Harness {

    /**
     * The help entry sits on the mine tab, so that tab is selected before the 帮助中心 text is
     * clicked; the HelpActivity started next is returned.
     */
    static HelpActivity help(String phone) {
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rdo_mine).performClick();
        click(main.getWindow().getDecorView(), "帮助中心");
        return next(main, HelpActivity.class);
    }

    /** Taps a bar icon until the contact data is in and its popup opens, then taps the popup's first row. */
    static void pickFirst(final HelpActivity help, final int bar, final int anchor) {
        // The click is repeated on each poll, because a click made before the data is in leaves
        // the anchor hidden; polling stops at the first click that makes it visible.
        await(new Callable<Boolean>() {
            public Boolean call() {
                help.findViewById(bar).performClick();
                return help.findViewById(anchor).getVisibility() == View.VISIBLE;
            }
        });
        // The rows are reached through the application's latest popup window, so this relies on
        // the contact popup being the most recently opened one; row 0 is then clicked with a null
        // view, position 0 and id 0.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lst_pop);
        rows.performItemClick(null, 0, 0);
    }

    @Test
    public void phoneNumbersAreCalledAndQqIdsCopied() {
        HelpActivity help = help("13990000011");
        pickFirst(help, R.id.img_phone_bar, R.id.img_phone);
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
        pickFirst(help, R.id.img_customer_bar, R.id.img_customer);
        ClipboardManager clip = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionOpensItsArticlePage() {
        HelpActivity help = help("13990000012");
        final ListView questions = (ListView) help.findViewById(R.id.lst_question);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return texts(questions).contains("如何设置支付密码？");
            }
        });
        shadowOf(questions).clickFirstItemContainingText("如何设置支付密码？");
        ActivityActivity page = next(help, ActivityActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.wv_activity)).getLastLoadedUrl();
        assertEquals(OkHttpConfig.SERVER + "/AppPage/NoticeInfoContent.aspx?id=202", url);
        // Fetching the loaded URL checks the article body itself, not just that the right id was
        // opened.
        assertTrue(fetch(url).contains("在我的-账户安全中设置6位支付密码。"));
    }
}
