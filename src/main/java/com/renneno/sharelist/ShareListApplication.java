/*
 * Sets up the Parse client library with the app's keys once per process, before any activity
 * starts.
 */
package com.renneno.sharelist;

import android.app.Application;

import com.parse.Parse;

public class ShareListApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");
    }
}
