/*
 * Wraps an IInitListener so init success or failure is logged on the caller's thread and then run
 * on the UI thread through InitSuccessRunnable or InitFailedRunnable, which also do the tracking
 * and plugin work.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

public class InitProxy implements IInitListener {
    private static String logTag = "frameLib.IL";

    IInitListener listener =  null;
    public InitProxy(IInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Log.d(logTag, "onSuccess");
        AppUtils.runOnUiThread(new InitSuccessRunnable(this));
    }

    @Override
    public void onFailed(String msg) {
        Log.d(logTag, "onFailed");
        AppUtils.runOnUiThread(new InitFailedRunnable(this, msg));
    }

}
