// Stand-in for Baidu location's LocationClient (com.baidu.location, not served): location is a device; start() hands one fixed fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignored in this stub.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Posts one fix per start() call, taken from the gamepay.location property or a Beijing
     * default; Baidu's client locates the device instead.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation fix = fix();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    // "gamepay.location" = latitude,longitude,country,province,city
    private static BDLocation fix() {
        String[] v = System.getProperty("gamepay.location", "39.915,116.404,中国,北京市,北京市").split(",");
        BDLocation fix = new BDLocation();
        fix.locType = BDLocation.TypeNetWorkLocation;
        fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        fix.latitude = Double.parseDouble(v[0]);
        fix.longitude = Double.parseDouble(v[1]);
        fix.country = v[2];
        fix.address.province = v[3];
        fix.address.city = v[4];
        return fix;
    }
}
