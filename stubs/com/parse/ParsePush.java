/*
 * Stand-in for the Parse Android SDK's ParsePush and Parse's push delivery (see Parse.java): a push
 * reaches this device when it is subscribed to the push's channel.
 */
package com.parse;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePush {

    private static int lastNotification;

    String channel;
    JSONObject data = new JSONObject();

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMessage(String message) {
        data = new JSONObject();
        try {
            data.put("alert", message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * An "alert" shows as a notification whose tap opens the channel's activity; an "action" is
     * also sent as a broadcast. Both carry the push's JSON in the extra "com.parse.Data".
     */
    public void sendInBackground() {
        final String channel = this.channel;
        final JSONObject data = this.data;
        Parse.inBackground(new Runnable() {
            @Override
            public void run() {
                // In this stub a push with no channel set reaches this device only if null was
                // subscribed as a channel, whereas Parse sends a push without channels to every
                // installation.
                if (!PushService.subscriptions.containsKey(channel))
                    return;
                Context context = Parse.context;
                Class<? extends Activity> target = PushService.subscriptions.get(channel);
                if (target == null)
                    target = PushService.defaultPushCallback;
                String alert = data.optString("alert", null);
                if (alert != null && target != null) {
                    Intent open = new Intent(context, target)
                            .putExtra("com.parse.Data", data.toString())
                            .putExtra("com.parse.Channel", channel)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    int id = ++lastNotification;
                    Notification notification = new Notification.Builder(context)
                            .setSmallIcon(android.R.drawable.stat_notify_chat)
                            .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                            .setContentText(alert)
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(context, id, open,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .build();
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .notify(id, notification);
                }
                String action = data.optString("action", null);
                if (action != null) {
                    context.sendBroadcast(new Intent(action)
                            .putExtra("com.parse.Data", data.toString())
                            .putExtra("com.parse.Channel", channel));
                }
            }
        });
    }
}
