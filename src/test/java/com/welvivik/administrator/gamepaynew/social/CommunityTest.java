/*
 * Runs the community screen under Robolectric: it starts a location service, hosts SocialFragment
 * in a BaseActivity and waits for the pager to show a known post. It then checks the forum name, a
 * post title and that post's place-and-distance line. Next it opens that post from the pager's
 * list and checks a reply and its author. Last, it expects the join entry on the host window to
 * open AddedActivty.
 */
package com.welvivik.administrator.gamepaynew.social;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.addition.activity.AddedActivty;
import com.welvivik.administrator.gamepaynew.addition.activity.SocialDetailsActivty;
import com.welvivik.administrator.gamepaynew.addition.main.SocialFragment;
import com.welvivik.administrator.gamepaynew.baidumap.BaiDuService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A community lists its posts with their distance from the user; a post shows its details and replies. */
public class CommunityTest extends Harness {

    @Test
    public void communityListsItsPostsAndAPostShowsItsReplies() {
        // Started before the fragment is hosted, since the list shows each post's distance from
        // the user.
        Robolectric.buildService(BaiDuService.class).create().startCommand(0, 1);
        final BaseActivity a = host(new SocialFragment());
        final ViewPager pager = first(a.getWindow().getDecorView(), ViewPager.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(pager).contains("新手求带，二区。");
            }
        });
        List<String> shown = texts(a);
        assertTrue(shown.toString(), shown.contains("玩家闲聊") && shown.contains("今晚国战集合，一区的兄弟们冲！"));
        assertTrue(shown.toString(), shown.contains("广州市天河区|1888.7km"));
        // Matches the row by its text through the ListView's shadow, so the click does not depend
        // on row order.
        shadowOf(first(pager, ListView.class)).clickFirstItemContainingText("今晚国战集合，一区的兄弟们冲！");
        final SocialDetailsActivty post = next(a, SocialDetailsActivty.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(post).contains("评论1");
            }
        });
        assertTrue(texts(post).contains("小明"));
        click(a.getWindow().getDecorView(), "参与");
        assertTrue(texts(next(a, AddedActivty.class)).contains("版块：王者征途"));
    }
}
