/*
 * Checks the news screens against server data. The list in NewsActivity opens a notice page.
 * NewsFragmnet, hosted in a FragmentActivity, shows two type tabs; the list on its first page
 * holds a one-item top carousel, and a tapped row opens a news page. opened() and filled() are
 * reused by RecommendTest.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.NewsFragmnet;
import com.welvivik.administrator.gamepaynew.addition.widget.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News lists from the server; a tapped item opens its article page. */
public class NewsTest extends Harness {

    /**
     * Takes the next ActivityActivity started from the given activity and returns the URL last
     * loaded into its wv_activity web view, which the tests match against the expected content
     * page.
     */
    static String opened(FragmentActivity from) {
        ActivityActivity page = next(from, ActivityActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.wv_activity)).getLastLoadedUrl();
    }

    static ListView filled(final ListView list, final int rows) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter means the list is not bound yet; the count must reach the
                // requested rows, e.g. 4 for the notice list, so the tapped title is present
                // before clicking.
                return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
            }
        });
        return list;
    }

    @Test
    public void newsListOpensTheTappedNotice() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        shadowOf(filled((ListView) news.findViewById(R.id.lst_news), 4)).clickFirstItemContainingText("五一充值优惠公告");
        assertTrue(opened(news).endsWith("NoticeInfoContent.aspx?id=102"));
    }

    @Test
    public void newsTabsShowTheTypeWithItsTopCarousel() {
        FragmentActivity a = host(new NewsFragmnet());
        final ViewPager pager = first(a.getWindow().getDecorView(), ViewPager.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 2 && texts(pager).contains("五一充值优惠公告");
            }
        });
        assertTrue(texts(a).contains("攻略"));
        ListView list = first(pager, ListView.class);
        assertEquals(1, first(list, MyViewPager.class).getAdapter().getCount());
        shadowOf(list).clickFirstItemContainingText("五一充值优惠公告");
        assertTrue(opened(a).endsWith("NewsContent.aspx?id=102"));
    }
}
