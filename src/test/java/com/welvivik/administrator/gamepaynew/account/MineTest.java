package com.welvivik.administrator.gamepaynew.account;

import android.widget.RadioGroup;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.main.MainActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.SettingActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineTest extends AccountHarness {

    /** The dashboard, after the day's first sign-in, shows the server's values for a new account. */
    @Test
    public void dashboardShowsTheServersValues() {
        MainActivity main = mine("13940000011");
        shows(main, "1");
        assertTrue(texts(main).containsAll(Arrays.asList("用户0011", "普通会员", "13940000011", "10", "190", "/200", "0.00", "5")));
    }

    /** Logout from the settings screen returns to Home, and Mine asks for login again. */
    @Test
    public void logoutReturnsHomeAndMineAsksForLogin() {
        MainActivity main = mine("13940000012");
        mineView(main).findViewById(R.id.back).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.getWindow().getDecorView(), "退出登录");
        finished(setting);
        returns(setting, main);
        assertEquals(R.id.rdo_first, ((RadioGroup) main.findViewById(R.id.rdg_main)).getCheckedRadioButtonId());
        main.findViewById(R.id.rdo_mine).performClick();
        next(main, LoginActivity.class);
    }
}
