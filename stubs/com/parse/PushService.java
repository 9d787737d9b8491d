/*
 * Stand-in for the Parse Android SDK's PushService (see Parse.java): the channels this device is
 * subscribed to, each with the activity that its opened pushes go to.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PushService {

    static final Map<String, Class<? extends Activity>> subscriptions = new LinkedHashMap<>();
    static Class<? extends Activity> defaultPushCallback;

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        subscriptions.put(channel, cls);
    }

    public static void unsubscribe(Context context, String channel) {
        subscriptions.remove(channel);
    }

    /** A copy: unsubscribing while going through it leaves it as it was. */
    public static Set<String> getSubscriptions(Context context) {
        return new HashSet<>(subscriptions.keySet());
    }

    /** The activity for pushes of channels subscribed without one. */
    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }
}
