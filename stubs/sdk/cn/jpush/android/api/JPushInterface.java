// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served): push is an outside service; notification builders are only kept.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE", EXTRA_MESSAGE = "cn.jpush.android.MESSAGE",
            EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static BasicPushNotificationBuilder getPushNotificationBuilder(Integer id) {
        return builders.get(id);
    }

    /**
     * Does nothing in this stub, whereas JPush registers the alias with its push service.
     */
    public static void setAlias(Context context, String alias) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
