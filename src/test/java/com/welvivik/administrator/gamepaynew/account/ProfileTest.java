/*
 * Covers profile editing reached from the Mine tab, against the local server. The tests complete a
 * new account's profile, read the personal info screen, change the nickname, sex, birthday and
 * avatar, and change the phone number with SMS codes. Screen-side checks are read from the latest
 * toast straight after a click. Server answers are awaited because they come back on the main
 * looper. After a screen closes, backHome or a pause and resume of the info screen makes it
 * reload, so the test sees what the server now holds.
 */
package com.welvivik.administrator.gamepaynew.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.GameArrActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.PerfectActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.UpSexActivity;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.AccountSafeActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.ChangePhoneActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.EditActivity;
import com.welvivik.administrator.gamepaynew.mine.myaccount.MyInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountHarness {

    /**
     * Each call to info() replaces this with the newest info screen's controller. The phone-change
     * test pauses and resumes it to reload that screen.
     */
    private ActivityController<MyInfoActivity> infoScreen;

    private MyInfoActivity info(MainActivity main) {
        // Tapping Mine's avatar image starts MyInfoActivity. Unlike next(), the started intent is
        // read at once, with no wait and no check of its class, and the activity is built from it
        // through setup.
        mineView(main).findViewById(R.id.image).performClick();
        infoScreen = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return infoScreen.get();
    }

    /** A new account completes its profile (login password required, pay password of 6), then picks game info; the edit icon goes. */
    @Test
    public void completingTheProfileHidesTheEditIcon() {
        MainActivity main = mine("13940000021");
        final View edit = mineView(main).findViewById(R.id.edit);
        // The edit icon is visible because a new account's profile is not yet complete.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        PerfectActivity perfect = next(main, PerfectActivity.class);
        View root = perfect.getWindow().getDecorView();
        ((EditText) perfect.findViewById(R.id.nickname)).setText("新玩家");
        click(root, "女");
        click(root, "提交");
        // The form checks in order: first an empty login password, then a pay password that is not
        // 6 digits (here "12345"). Both refusals come from the screen, so their toasts are read
        // directly.
        assertEquals("登录密码为空", ShadowToast.getTextOfLatestToast());
        ((EditText) perfect.findViewById(R.id.login_password)).setText("abc123");
        ((EditText) perfect.findViewById(R.id.pay_password)).setText("12345");
        click(root, "提交");
        assertEquals("支付密码必须是6位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) perfect.findViewById(R.id.pay_password)).setText("123456");
        click(root, "提交");
        toast("修改成功");
        finished(perfect);
        // The icon disappears only after main resumes and Mine reloads from the server, hence the
        // wait on its visibility.
        backHome();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return edit.getVisibility() == View.GONE;
            }
        });
        // Submitting the profile also started GameArrActivity. Submitting that screen with no game
        // chosen is refused on the screen.
        GameArrActivity arr = next(perfect, GameArrActivity.class);
        shows(arr, "选择游戏信息");
        click(arr.getWindow().getDecorView(), "提交");
        assertEquals("请您选择游戏", ShadowToast.getTextOfLatestToast());
        // A type-1 login with the password typed into the form shows that the server stored it;
        // login() reads a member from the reply.
        login("13940000021", "abc123", 1);
    }

    /** Personal info shows the profile and the protection state from GetMemberInfo. */
    @Test
    public void personalInfoShowsTheProfile() {
        MyInfoActivity info = info(mine("13940000022"));
        // Wait for the protection state first, then each profile text. The masked form keeps the
        // phone's first 3 and last 4 digits: 13940000022 shows as 139****0022.
        shows(info, "未保护");
        for (String t : new String[]{"用户0022", "男", "13940000022", "139****0022"}) shows(info, t);
    }

    /** A changed nickname is shown again after reopening; empty and emoji input are refused. */
    @Test
    public void nicknameChangeIsKept() {
        MainActivity main = mine("13940000023");
        MyInfoActivity info = info(main);
        click(info.getWindow().getDecorView(), "昵称");
        EditActivity edit = next(info, EditActivity.class);
        EditText name = edit.findViewById(R.id.ev_nickname);
        name.getText().clear();
        click(edit.getWindow().getDecorView(), "保存");
        assertEquals("输入昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The field was cleared, so appending gives "小王" followed by an emoji encoded as a
        // surrogate pair, which the screen refuses.
        name.append("小王\uD83D\uDE00");
        click(edit.getWindow().getDecorView(), "保存");
        assertEquals("含有Emoji表情，请重新输入", ShadowToast.getTextOfLatestToast());
        name.setText("小王");
        click(edit.getWindow().getDecorView(), "保存");
        toast("昵称修改成功");
        finished(edit);
        // The info screen is closed and main resumed so Mine reloads. A fresh info screen then
        // shows that the nickname was kept.
        info.finish();
        backHome();
        shows(main, "小王");
        shows(info(main), "小王");
    }

    /** Sex from UpSexActivity, birthday from the date dialog, avatar (after the server's one loaded) from a picked, cropped image. */
    @Test
    public void sexBirthdayAndAvatarChange() throws Exception {
        MainActivity main = mine("13940000024");
        // The avatar the server sends must be loaded into the static bitmap before the picked one,
        // so that the later blue-pixel check sees the cropped image.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return MineFragmnet.IMAGE_BITMAP != null;
            }
        });
        MyInfoActivity info = info(main);
        View root = info.getWindow().getDecorView();
        click(root, "性别");
        UpSexActivity sex = next(info, UpSexActivity.class);
        click(sex.getWindow().getDecorView(), "女");
        // Pressing back finishes UpSexActivity with its result, which is handed to the info screen
        // by hand.
        sex.onBackPressed();
        returns(sex, info);
        shows(info, "女");
        click(root, "生日");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from zero, so month 10 is November, shown as "1992-11-3".
        first(dialog, DatePicker.class).updateDate(1992, 10, 3);
        click(dialog, "确定");
        shows(info, "1992-11-3");
        click(info(main).getWindow().getDecorView(), "生日");
        DatePicker again = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // A new info screen's dialog opens preset to the stored date. getMonth() is again
        // zero-based, so "1992-10-3" is the same 3 November 1992.
        assertEquals("1992-10-3", again.getYear() + "-" + again.getMonth() + "-" + again.getDayOfMonth());
        // root still belongs to the first info screen, which stays open under the second one.
        click(root, "头像");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery pick answers with a content URI, and the info screen then starts the crop
        // request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // The test does the cropper's work by writing a 100×100 blue PNG to the file named by
        // EXTRA_OUTPUT. It then reports RESULT_OK with no data, so the app reads the image from
        // that file.
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The top-left pixel being blue shows that the avatar now held is the cropped
                // image.
                return MineFragmnet.IMAGE_BITMAP != null && MineFragmnet.IMAGE_BITMAP.getPixel(0, 0) == Color.BLUE;
            }
        });
    }

    /** A phone change is refused with a wrong code and takes effect with the right one. */
    @Test
    public void phoneChangeNeedsTheRightCode() {
        MainActivity main = mine("13940000025");
        MyInfoActivity info = info(main);
        click(info.getWindow().getDecorView(), "手机号");
        ChangePhoneActivity change = next(info, ChangePhoneActivity.class);
        View root = change.getWindow().getDecorView();
        ((EditText) change.findViewById(R.id.edt_phone)).setText("13940000026");
        EditText old = change.findViewById(R.id.edt_phone_old);
        // The new number is 13940000026, but the old number typed is wrong. The code is requested
        // for the new number, and the test waits until the server has issued it.
        old.setText("13940000099");
        click(root, "获取验证码");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCode("13940000026") != null;
            }
        });
        EditText code = change.findViewById(R.id.edt_code);
        code.setText(server.lastCode("13940000026"));
        click(root, "保存");
        // With the right code, the server refuses the wrong old number first. With the right old
        // number, it refuses a malformed code. Only both correct finish the screen.
        toast("电话号码错误！");
        old.setText("13940000025");
        code.setText("000000x");
        click(root, "保存");
        toast("验证码错误");
        code.setText(server.lastCode("13940000026"));
        click(root, "保存");
        finished(change);
        // Pausing and resuming the latest info screen makes it reload, so it shows the new number
        // masked.
        infoScreen.pause().resume();
        shows(info, "139****0026");
        click(info.getWindow().getDecorView(), "账户安全");
        shows(next(info, AccountSafeActivity.class), "139****0026");
        info.finish();
        backHome();
        // Mine shows the new number in full after main resumes.
        shows(main, "13940000026");
    }

    /** The phone change's code countdown goes on when the screen is left and opened again. */
    @Test
    public void phoneCodeCountdownSurvivesLeaving() {
        // loginAs sets the session without any screen, so ChangePhoneActivity can be built
        // directly.
        loginAs("13940000027");
        ActivityController<ChangePhoneActivity> c = Robolectric.buildActivity(ChangePhoneActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.edt_phone)).setText("13940000028");
        click(c.get().getWindow().getDecorView(), "获取验证码");
        shows(c.get(), "90s后可重发");
        // The first screen is torn down completely while its countdown runs.
        c.pause().stop().destroy();
        final ChangePhoneActivity again = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The new screen must show 80 to 89 seconds left. This shows the countdown went on
                // below 90 instead of restarting; await fails after 15 seconds.
                return texts(again).toString().matches(".*8\\ds后可重发.*");
            }
        });
    }
}
