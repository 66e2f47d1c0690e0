/*
 * Posts a notification that opens MainActivity, built from a title, a text and a timestamp.
 * Builder and NotifyUtil share two static fields: the Builder constructor stores the Context, and
 * the setter methods write into one static Builder that create wraps. A Builder must therefore be
 * constructed before notifyInfo runs. Values set for one notification stay for the next unless
 * they are overwritten.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.main.MainActivity;

public class NotifyUtil {
    private static Context mContext;
    /**
     * The single Builder whose values are shown. Chained calls return this one, not the instance
     * they were called on.
     */
    private static Builder mBuilder;

    public void notifyInfo(){
        NotificationManager notificationManager=(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The time set on the builder becomes the notification's timestamp, or 0 if time was never
        // set.
        Notification notification=new Notification(R.mipmap.ic_launcher,"通知",mBuilder.getTime());
        Log.d("test","mBuilder.getTime()----------->"+mBuilder.getTime());
        Intent intent=new Intent(mContext,MainActivity.class);
        PendingIntent pendingIntent=PendingIntent.getActivity(mContext,0,intent,0);
        notification.setLatestEventInfo(mContext,mBuilder.getTittle(),mBuilder.getContent(),pendingIntent);
        notification.defaults= Notification.DEFAULT_SOUND;
        // The fixed id 1 makes each new notification replace the previous one.
        notificationManager.notify(1,notification);
    }
    private  NotifyUtil(Builder builder){
        mBuilder=builder;
    }
    public static class Builder{
        private String tittle;
        private String content;
        private long   time;
        public Builder(Context context){
            mContext=context;
        }
        public Builder tittle(String tittle){
            // The first call creates the static Builder here, so the instance returned by new
            // Builder(context) goes unused from then on.
            if(mBuilder==null) {
                mBuilder = new Builder(mContext);
            }
            mBuilder.setTittle(tittle);
            return mBuilder;
        }
        public Builder content(String content){
            if(mBuilder==null) {
                mBuilder = new Builder(mContext);
            }
            mBuilder.setContent(content);
            return mBuilder;
        }
        public Builder time(long time){
            if(mBuilder==null) {
                mBuilder = new Builder(mContext);
            }
            mBuilder.setTime(time);
            return mBuilder;
        }
        public NotifyUtil create() {
            if(mBuilder==null) {
                mBuilder = new Builder(mContext);
            }
            NotifyUtil notifyUtil = new NotifyUtil(mBuilder);
            return notifyUtil;
        }

        private void setTittle(String tittle) {
            this.tittle = tittle;
        }

        private String getTittle() {
            return tittle;
        }

        private String getContent() {
            return content;
        }

        private void setContent(String content) {
            this.content = content;
        }


        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }


}
