/*
 * Formats millisecond timestamps as text in the default time zone and compares two of them by
 * calendar day. Each call makes a new formatter.
 */
package com.welvivik.administrator.gamepaynew.util;

import java.text.SimpleDateFormat;

public class TimeUtil {
    

    private static TimeUtil ourInstance=null;


    public static TimeUtil getInstance() {
        if(ourInstance==null){
            ourInstance=new TimeUtil();
        }
        return ourInstance;
    }

    private TimeUtil() {
    }
    
    public String getFormatTime(long time){
        // Only the minute and second fields show. 90,000 ms gives 01:30, and 3,690,000 ms also
        // gives 01:30 in zones with a whole-hour offset.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("mm:ss");
        return simpleDateFormat.format(time);
    }

    public String getStandardTime(long time){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(time);
    }

    //两个时间戳是否是同一天
    public boolean isTheSameDay(long oldTime,long newTime){
        boolean isSameDay=false;
        String oldTimeStr=getDayTime(oldTime);
        String newTimeStr=getDayTime(newTime);
        // Same day means equal yyyy-MM-dd strings in the default zone, not being within 24 hours
        // of each other.
        if(oldTimeStr.equals(newTimeStr)){
            isSameDay=true;
        }
        return  isSameDay;
    }

    public String getDayTime(long time){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(time);
    }
}
