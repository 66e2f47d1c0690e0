/*
 * Returns the telephony device identifier through a singleton that keeps the first Context given
 * to getInstance. Reading it needs the phone-state permission.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    /**
     * Later getInstance calls ignore their Context.
     */
    private static PhoneUtil ourInstance=null;

    private Context mContext;

    public static PhoneUtil getInstance(Context context) {
        if(ourInstance==null){
            ourInstance=new PhoneUtil(context);
        }
        return ourInstance;
    }

    private PhoneUtil(Context context) {
        mContext=context;
    }

    public String getDeviceID(){
        TelephonyManager telephonyManager=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
