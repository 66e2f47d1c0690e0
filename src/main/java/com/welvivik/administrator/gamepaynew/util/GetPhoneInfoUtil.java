/*
 * Reports device details: manufacturer and model, the Android release, a label for the network
 * operator, and whether a network is usable. One shared instance comes from getInstance and keeps
 * the first Context it was given. getOperator casts that Context to Activity, so the first caller
 * must pass an Activity.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.welvivik.administrator.gamepaynew.R;

public class GetPhoneInfoUtil {

    /**
     * Created on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static GetPhoneInfoUtil ourInstance=null;

    private Context mContext;

    public static  GetPhoneInfoUtil getInstance(Context context) {
        if(ourInstance==null){
            ourInstance=new GetPhoneInfoUtil(context);
        }
        return ourInstance;
    }

    private GetPhoneInfoUtil(Context context) {
        mContext=context;
    }

    public String getPhoneMode(){
        return Build.MANUFACTURER+"-"+Build.MODEL;
    }

    public String getPhoneSystemVersion(){
        return "Android-"+Build.VERSION.RELEASE;
    }

    //判断运营商
    public String getOperator(){
        // The cast throws ClassCastException if the stored Context is not an Activity.
        TelephonyManager telephonyManager=(TelephonyManager)((Activity) mContext).getSystemService(Context.TELEPHONY_SERVICE);
        String operator=telephonyManager.getNetworkOperator();


        // The operator code is compared with four string resources in turn. Two of them yield the
        // same label, and a code matching none of them gets the catch-all label.
        if(operator.equals(((Activity)mContext).getString(R.string.china_mobile_td_code)))
        {
            operator="移动";
        }else if(operator.equals(((Activity)mContext).getString(R.string.china_nicom_code)))
        {
            operator="联通";
        }else if(operator.equals(((Activity)mContext).getString(R.string.china_elecom_code)))
        {
            operator="电信";
        }else if(operator.equals(((Activity)mContext).getString(R.string.china_mobile_gsm_code)))
        {
            operator="移动";
        }else {

            operator="其它";
        }
        return operator;
    }

    /**
     * 判断网络是否连接，未连接时返回是否漫游
     * @return
     */
    public boolean isConnectInternet(){
        boolean isConnect=false;
        ConnectivityManager connectivityManager=(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null&&networkInfo.isConnected()){
            isConnect=true;
        }else if(networkInfo!=null){
            isConnect=networkInfo.isRoaming();
        }
        return isConnect;
    }
}
