// Stand-in for JPush's BasicPushNotificationBuilder (cn.jpush.android.api, not served): holds the notification style.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationDefaults;
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
