package com.raldenor.dhlibrary.dh.utils;

import android.util.Log;

/**
 * SDK日志输出，低于设置级别的日志不输出
 */
public class MyLogger {
    public static final int VERBOS = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    private static final String TAG = "raldenor";
    /**
     * Levels follow android.util.Log: VERBOSE 2, DEBUG 3, INFO 4, ERROR 6. A message shows when
     * logLevel is at or below its level; INFO hides d but keeps i and e.
     */
    private static int logLevel = DEBUG;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(TAG, msg);
        }
    }
}
