/*
 * Wraps an IResultListener so a result string is logged on the caller's thread and then forwarded
 * on the UI thread through an OaidResultRunnable.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

public class MainThreadResultListener implements IResultListener{
    private static String logTag = "frameLib.RL";

    IResultListener listener =  null;
    public MainThreadResultListener(IResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRet(String result) {
        Log.d(logTag, "getOaid result 01:" + result);
        AppUtils.runOnUiThread(new OaidResultRunnable(this, result));
    }
}
