/*
 * Stand-in for the Parse Android SDK and the Parse cloud, which these machines don't have. It keeps
 * objects and push subscriptions in this process's memory and delivers pushes to this device only.
 */
package com.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Parse {

    /** The application that pushes are delivered to. */
    static Context context;

    /**
     * Everything lives in the process, so a starting application begins with an empty cloud and
     * no subscriptions. The keys are not checked.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.context = context.getApplicationContext();
        ParseObject.cloud = new HashMap<>();
        PushService.subscriptions.clear();
        PushService.defaultPushCallback = null;
    }

    /** Work "in background" finishes later on the main thread, where the SDK ran its callbacks. */
    static void inBackground(Runnable work) {
        // Unlike the SDK, the work itself also runs on the main thread, so nothing happens until
        // that looper runs.
        new Handler(Looper.getMainLooper()).post(work);
    }
}
