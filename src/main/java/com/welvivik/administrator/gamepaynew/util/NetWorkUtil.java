/*
 * Decides whether the device has a usable network by checking the active NetworkInfo. A singleton
 * keeps the first Context passed to getInstance.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    private static NetWorkUtil ourInstance = null;

    private Context mContext;

    public static NetWorkUtil getInstance(Context context) {
        if (ourInstance == null) ourInstance = new NetWorkUtil(context);
        return ourInstance;
    }

    private NetWorkUtil(Context context) {
        mContext = context;
    }

    public boolean isNetActive() {
        // Starts true and is cleared by each failing check. It survives only when an active
        // network is available, connected, and of Wi-Fi, Ethernet or mobile type.
        boolean netWorkCheck = true;
        ConnectivityManager cwjManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            info.getTypeName();
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (!info.isConnected()) {
                    netWorkCheck = false;
                }
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                if (!info.isConnected()) {
                    netWorkCheck = false;
                }
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (!info.isConnected()) {
                    netWorkCheck = false;
                }
            } else {
                // Any other network type counts as inactive even when it is connected.
                netWorkCheck = false;
            }
        } else {
            netWorkCheck = false;
        }
        return netWorkCheck;
    }
}
