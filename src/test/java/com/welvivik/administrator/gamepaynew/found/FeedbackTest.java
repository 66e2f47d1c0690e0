/*
 * Covers RewardActivity opened as the feedback form, with its title and button text passed as
 * extras. An empty submit gets the empty-input toast. A logged-in submit closes the screen, stores
 * the text on the server and shows a thank-you toast. A logged-out submit is refused with the
 * not-logged-in toast.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.content.Intent;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Feedback is sent only by a logged-in user with some text, and the server keeps it. */
public class FeedbackTest extends Harness {

    static RewardActivity open() {
        return Robolectric.buildActivity(RewardActivity.class, new Intent().putExtra("title", "意见反馈")
                .putExtra("botton", "提交")).setup().get();
    }

    @Test
    public void emptyFeedbackIsRefusedAndSentFeedbackIsStored() {
        loginAs("13910000001");
        final RewardActivity reward = open();
        click(reward.getWindow().getDecorView(), "提交");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reward.findViewById(R.id.edt_reward)).setText("希望增加更多游戏");
        click(reward.getWindow().getDecorView(), "提交");
        // Polls until the screen is finishing before checking the server copy and the toast, so
        // the checks do not run ahead of the send.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reward.isFinishing();
            }
        });
        assertEquals("希望增加更多游戏", server.lastFeedback());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsALogin() {
        RewardActivity reward = open();
        ((EditText) reward.findViewById(R.id.edt_reward)).setText("匿名意见");
        click(reward.getWindow().getDecorView(), "提交");
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
    }
}
