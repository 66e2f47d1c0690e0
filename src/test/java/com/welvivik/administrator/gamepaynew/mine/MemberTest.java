/*
 * Logs in, opens the member centre with a title extra, and waits for the points progress text from
 * the server. It then checks the level texts and taps each perk, expecting the matching screen to
 * start. The help entry lives on the price screen, and its WebView must load a page whose URL ends
 * in help.html.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.member.BirthdayActivity;
import com.welvivik.administrator.gamepaynew.mine.member.MemberActivity;
import com.welvivik.administrator.gamepaynew.mine.member.MemberHelpActivity;
import com.welvivik.administrator.gamepaynew.mine.member.PresentActivity;
import com.welvivik.administrator.gamepaynew.mine.member.PriceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre shows the level the server computes from the user's points, and each perk opens. */
public class MemberTest extends Harness {

    @Test
    public void levelComesFromTheServerAndEachPerkOpens() {
        loginAs("13910000002");
        final MemberActivity member = Robolectric.buildActivity(MemberActivity.class,
                new Intent().putExtra("title", "会员中心")).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The level texts depend on the server's reply, so the test checks them only after
                // the "/200" progress text appears.
                return texts(member).contains("/200");
            }
        });
        assertTrue(texts(member).contains("普通会员"));
        assertTrue(texts(member).contains("距升级白银会员会员还需200积分"));
        click(member.getWindow().getDecorView(), "会员特价");
        Activity price = next(member, PriceActivity.class);
        click(member.getWindow().getDecorView(), "生日特惠");
        next(member, BirthdayActivity.class);
        click(member.getWindow().getDecorView(), "会员礼包");
        next(member, PresentActivity.class);
        // The help entry is tapped on the price screen, not on the member centre.
        click(price.getWindow().getDecorView(), "会员帮助");
        MemberHelpActivity help = next(price, MemberHelpActivity.class);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.wv_activity)).getLastLoadedUrl().endsWith("help.html"));
    }
}
