package org.cyritra.bloc.usercenter.util;

import android.util.Log;

/**
 * The SDK's log: info lines under the tag "bloc" unless one is given, warnings as Log.w.
 */
public class SdkLogger {

    private static final String TAG = "bloc";

    public static void logInfo(String msg) {
        logInfoTagged(TAG, msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        warnTagged(TAG, msg);
    }

    public static void warnTagged(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
