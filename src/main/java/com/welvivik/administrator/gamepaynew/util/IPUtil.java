/*
 * Finds this device's IPv4 address as text, trying the WiFi connection first and then the network
 * interfaces.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 获取本机IPv4地址
 */
public class IPUtil {
    private static IPUtil ourInstance = null;

    private Context mContext;

    public static IPUtil getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new IPUtil();
        }
        // The application context replaces the stored one on each call, so the singleton never
        // holds on to an activity.
        ourInstance.mContext = context.getApplicationContext();
        return ourInstance;
    }

    /**
     * 先取WiFi地址, 否则取第一个非回环的IPv4地址, 都没有时返回""
     */
    public String getIP() {
        try {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // The WiFi value holds the first octet in its lowest byte, so 0x0100A8C0 becomes
                // 192.168.0.1.
                return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
            // Reached when WiFi reports 0, meaning no WiFi address. The first non-loopback IPv4
            // address in interface order wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
