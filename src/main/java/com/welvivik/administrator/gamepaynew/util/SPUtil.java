/*
 * Keeps app settings in the private "config" preferences file: a first-run flag and four long
 * values chosen by ResidueType, each under its own key. One instance, made on the first
 * getInstance call, holds the preferences for the whole process.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好的工具类
 */
public class SPUtil {

    private static SPUtil ourInstance = null;

    private final static String SP_NAME="config";

    private final static String IS_FIRST="isFirst";

    private SharedPreferences mPreferences;

    public static SPUtil getInstance(Context context) {
        if(ourInstance==null){
            ourInstance=new SPUtil(context);
        }
        return ourInstance;
    }

    private SPUtil(Context context) {
        mPreferences=context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getIsFirst(){
        // Defaults to true, so it stays true until setNotFirst has been called once.
        return mPreferences.getBoolean(IS_FIRST, true);
    }

    public void setNotFirst(){
        SharedPreferences.Editor editor=mPreferences.edit();
        editor.putBoolean(IS_FIRST, false);
        // commit writes synchronously before it returns.
        editor.commit();
    }

    public long getResidueTime(ResidueType type){
        // Each type reads its own key with default 0, so an unset value or a null type gives 0.
        long temp=0;
        if(type==ResidueType.LOGIN){
            temp= mPreferences.getLong("login_residue",0);
        }else if(type==ResidueType.CHANGE_PHONE){
            temp=mPreferences.getLong("change_phone_residue",0);
        }else if(type==ResidueType.CHANGE_PHONE_RECORD_TIME){
            temp=mPreferences.getLong("change_phone_residue_record_time",0);
        }else if(type==ResidueType.LOGIN_RECORD_TIME) {
            temp = mPreferences.getLong("login_residue_record_time", 0);
        }
        return temp;
    }

    /**
     * Example: setResidueTime(LOGIN, 45) followed by getResidueTime(LOGIN) returns 45, while
     * LOGIN_RECORD_TIME is untouched. A null type writes nothing but still commits.
     */
    public void setResidueTime(ResidueType type,long currentCount){
        SharedPreferences.Editor editor=mPreferences.edit();
        if(type==ResidueType.LOGIN){
            editor.putLong("login_residue",currentCount);
        }else if(type==ResidueType.CHANGE_PHONE){
            editor.putLong("change_phone_residue",currentCount);
        }else if(type==ResidueType.CHANGE_PHONE_RECORD_TIME){
            editor.putLong("change_phone_residue_record_time",currentCount);
        }
        else if(type==ResidueType.LOGIN_RECORD_TIME){
            editor.putLong("login_residue_record_time",currentCount);
        }
        editor.commit();
    }
}
