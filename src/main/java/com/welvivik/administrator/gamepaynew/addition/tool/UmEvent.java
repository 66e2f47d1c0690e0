/*
 * Event helpers: infoNum writes the event ID to the debug log, and getDeviceInfo builds a JSON
 * string holding the device ID and the Wi-Fi MAC address.
 */
package com.welvivik.administrator.gamepaynew.addition.tool;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.welvivik.administrator.gamepaynew.util.PhoneUtil;

import org.json.JSONObject;

/**
 * 统计事件：统计服务为外部服务，这里只记录日志
 */
public class UmEvent {
    private static final String TAG = "UmEvent";

    public static void infoNum(Context context, String eventId) {
        Log.d(TAG, "event=" + eventId);
    }

    /**
     * 设备信息JSON：device_id与mac
     */
    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        // A failure stops filling but still returns the JSON built so far, such as a device_id
        // with no mac if the Wi-Fi lookup throws.
        try {
            json.put("device_id", PhoneUtil.getInstance(context).getDeviceID());
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            json.put("mac", wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
