/*
 * Exercises the home tab of MainActivity once its data has loaded. The banner must hold two pages,
 * and its last child opens an ActivityActivity whose web view loads one of two activity pages. The
 * game grid and the service grid open their screens with GID 2 and GID 10. home() builds the
 * activity and waits for both the banner and the grid text, so each test starts from a filled
 * screen.
 */
package com.welvivik.administrator.gamepaynew.addition.main;

import android.webkit.WebView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.view.XCCycleViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's banner and its game and service grids. */
public class HomeTest extends Harness {

    private static MainActivity home() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are needed: the banner may have children before the grid shows 手机话费, or
        // the other way round.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                XCCycleViewPager banner = first(main.getWindow().getDecorView(), XCCycleViewPager.class);
                return banner.getChildCount() > 0 && texts(main).contains("手机话费");
            }
        });
        return main;
    }

    @Test
    public void aBannerOpensItsPage() {
        MainActivity main = home();
        XCCycleViewPager banner = first(main.getWindow().getDecorView(), XCCycleViewPager.class);
        assertEquals(2, banner.getAdapter().getCount());
        // The carousel's last child is clicked rather than a fixed page, so the id it opens may be
        // 601 or 602; the regex accepts either, and the expected title is picked from the last
        // digit, e.g. a URL ending in 1 must show 新用户首充送抵用券.
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        ActivityActivity page = next(main, ActivityActivity.class);
        String url = shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/AppPage/ActivityContent.aspx\\?id=60[12]"));
        assertTrue(texts(page).contains(url.endsWith("1") ? "新用户首充送抵用券" : "王者征途新区开启"));
    }

    @Test
    public void theGridsOpenTheGameAndServiceOrderScreens() {
        MainActivity main = home();
        click(main.getWindow().getDecorView(), "梦幻仙域");
        final PayInfoSelectActivity game = next(main, PayInfoSelectActivity.class);
        assertEquals(2, game.getIntent().getIntExtra("GID", -1));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(game).contains("梦幻仙域");
            }
        });
        click(main.getWindow().getDecorView(), "手机话费");
        assertEquals(10, next(main, ServiceCenterActivity.class).getIntent().getIntExtra("GID", -1));
    }
}
