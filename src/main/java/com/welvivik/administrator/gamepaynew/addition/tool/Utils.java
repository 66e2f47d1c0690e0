/*
 * Static helpers for screen metrics, dp-to-pixel conversion, a timestamp cut to minutes, hiding
 * the soft keyboard, blank checks and round bitmaps.
 */
package com.welvivik.administrator.gamepaynew.addition.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvivik.administrator.gamepaynew.util.BitmapUtil;
import com.welvivik.administrator.gamepaynew.util.TimeUtil;

/**
 * 常用工具方法
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 7 dp at density 1.5 gives
        // 10.5 + 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前时间，如 2017-01-01 12:00
     */
    public static String getTime() {
        String time = TimeUtil.getInstance().getStandardTime(System.currentTimeMillis());
        // Drops everything from the last colon onward; a string with no colon makes lastIndexOf
        // return -1, and substring then throws.
        return time.substring(0, time.lastIndexOf(':'));
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKey(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return BitmapUtil.getInstance().toRoundBitmap(bitmap);
    }
}
