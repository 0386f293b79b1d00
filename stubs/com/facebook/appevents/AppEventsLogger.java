package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app-events logger: notes that the app was activated (no server).
 */
public class AppEventsLogger {
    /**
     * Only logs in this stub; the real SDK reports the activation to Facebook.
     */
    public static void activateApp(Context context, String applicationId) {
        Log.d("AppEventsLogger", "activateApp " + context.getPackageName() + " appId=" + applicationId);
    }
}
