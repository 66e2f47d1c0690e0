/*
 * Static helpers that return the default display's width and height in pixels, read from the
 * Activity's WindowManager. The private constructor blocks instances.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ScreenUtil {

    private ScreenUtil() {

    }

    public static int getWidth(Activity activity){
        WindowManager windowManager=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        // The values follow the current rotation, so width and height swap when the screen turns.
        int width=windowManager.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getHeight(Activity activity){
        WindowManager windowManager=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        int height=windowManager.getDefaultDisplay().getHeight();
        return height;
    }
}
