package com.torsato.error;

import android.util.Log;

/**
 * Logs a caught exception with its stack.
 */
public class ErrorUtils {

    private static final String TAG = "frameLib.err";

    public static void printExceptionInfo(Throwable e) {
        // String.valueOf gives "null" for a null e instead of throwing.
        Log.w(TAG, String.valueOf(e), e);
    }
}
