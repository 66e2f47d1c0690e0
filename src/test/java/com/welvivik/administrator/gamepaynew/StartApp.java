/*
 * Drives the app's launch the way a user meets it, under Robolectric and against the local server.
 * It builds the splash activity, runs the location service if the splash started one, follows each
 * started intent to the guide, jumps to the guide's last page, taps through to the main screen and
 * waits for that screen to fill. Each screen's visible texts are printed so a run shows what the
 * user sees. The only assertion is that the main screen ends up with more than 12 texts.
 */
package com.welvivik.administrator.gamepaynew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.welvivik.administrator.gamepaynew.main.GuideActivity;
import com.welvivik.administrator.gamepaynew.main.LogoActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user sees it (README): the launcher activity under Robolectric, against the
 * local server, from the splash (and the guide on a first run) to the main screen; prints each screen.
 */
public class StartApp extends Harness {

    private static void show(String name, Activity activity) {
        System.out.println("== " + name + ": " + texts(activity));
    }

    @Test
    public void startsFromTheLauncherToTheMainScreen() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        show("splash", logo);
        // The splash may or may not start a service. Only when it does is the location service
        // built from that intent and run once, so the application has a location to print.
        Intent service = shadowOf(logo).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(com.welvivik.administrator.gamepaynew.baidumap.BaiDuService.class, service)
                    .create().startCommand(0, 1);
            System.out.println("== location fix: " + ((MyApplication) logo.getApplication()).getLocation().getCity());
        }
        GuideActivity guide = next(logo, GuideActivity.class);
        show("guide", guide);
        ViewPager pages = first(guide.getWindow().getDecorView(), ViewPager.class);
        // The pager jumps straight to index getCount() - 1. Idling the looper lets the page change
        // settle, so the last page's button is visible; click ignores views that are not VISIBLE.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        show("guide, last page", guide);
        click(guide.getWindow().getDecorView(), "立即体验");
        final MainActivity main = next(guide, MainActivity.class);
        // The main screen fills from network replies that arrive on the main looper, so the test
        // waits until more than 12 texts show before printing and asserting the same bound.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main).size() > 12;
            }
        });
        show("main", main);
        assertTrue(texts(main).size() > 12);
    }
}
