/*
 * Stand-in for the app's own JPush custom-message receiver (the push SDK and its server are outside):
 * takes the SDK's message broadcast and stores the message for the logged-in user; the extras
 * {"type":1} make it a 我的消息, else a 系统消息, and {"url":...} is kept with it.
 */
package com.welvivik.administrator.gamepaynew.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.mine.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Message m = new Message();
        m.setUserId(((MyApplication) context.getApplicationContext()).getUserID());
        m.setTittle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
        m.setInfo(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        m.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extra != null) {
            try {
                JSONObject json = new JSONObject(extra);
                m.setType(json.optInt("type"));
                m.setUrl(json.optString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DBUtil.getInstance(context).insertMessage(m);
    }
}
