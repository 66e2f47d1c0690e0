/*
 * Checks the discovery-side lists. The pager in ChooseFragment shows recommendations and then
 * activities, and each row opens its content page. The list in RecommendFragment opens a notice
 * page. The links in ActivityFragment start the news, help, feedback and activity screens.
 * Fragments are hosted through the harness, and opened pages are read with the helpers in
 * NewsTest.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.ChooseFragment;
import com.welvivik.administrator.gamepaynew.recommend.RecommendFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommendations and activities list from the server; a tapped one opens its page. */
public class RecommendTest extends Harness {

    static ListView shown(final ViewPager pager, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(pager).contains(text);
            }
        });
        // Walks three parents up from the view holding the text, so this relies on the text's
        // grandparent being the list row; a different row nesting would fail the cast to ListView.
        return (ListView) find(pager, text).getParent().getParent().getParent();
    }

    @Test
    public void recommendationsAndActivitiesOpenTheirPages() {
        FragmentActivity a = host(new ChooseFragment());
        ViewPager pager = first(a.getWindow().getDecorView(), ViewPager.class);
        shadowOf(shown(pager, "梦幻仙域")).clickFirstItemContainingText("梦幻仙域");
        assertTrue(NewsTest.opened(a).endsWith("RecommendContent.aspx?id=502"));
        assertTrue(texts(a).contains("活动"));
        // The main looper is idled after switching pages, so the second page's pending work runs
        // before its text is searched.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(shown(pager, "签到领抵用券")).clickFirstItemContainingText("签到领抵用券");
        assertTrue(NewsTest.opened(a).endsWith("ActivityContent.aspx?id=401"));
    }

    @Test
    public void recommendListOpensTheTappedInfo() {
        BaseActivity a = host(new RecommendFragment());
        // At least two rows must be bound before the 小编精选 row is tapped.
        shadowOf(NewsTest.filled((ListView) a.findViewById(R.id.lst_recommend), 2)).clickFirstItemContainingText("小编精选");
        assertTrue(NewsTest.opened(a).endsWith("NoticeInfoContent.aspx?id=302"));
    }

    @Test
    public void discoveryLinksOpenNewsHelpAndFeedback() {
        BaseActivity a = host(new ActivityFragment());
        click(a.getWindow().getDecorView(), "新闻资讯");
        next(a, NewsActivity.class);
        click(a.getWindow().getDecorView(), "帮助");
        next(a, HelpActivity.class);
        click(a.getWindow().getDecorView(), "意见反馈");
        next(a, RewardActivity.class);
        click(a.getWindow().getDecorView(), "活动");
        // The 活动 link is checked through the title extra of the started intent only, not through
        // its target class.
        assertEquals("活动", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
    }
}
