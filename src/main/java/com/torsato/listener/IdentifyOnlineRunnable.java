/*
 * Holds one identity-online code and message posted by IdentifyOnlineProxy. When run, it forwards
 * both to the proxy's listener if present. Otherwise it only logs, and the result is lost.
 */
package com.torsato.listener;

import android.util.Log;

class IdentifyOnlineRunnable implements Runnable {
    final IdentifyOnlineProxy proxy;
    final int code;
    final String message;

    IdentifyOnlineRunnable(IdentifyOnlineProxy proxy, int code, String message) {
        this.proxy = proxy;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            Log.d(IdentifyOnlineProxy.logTag, "onResult...if");
            proxy.listener.onResult(code, message);
        } else {
            Log.d(IdentifyOnlineProxy.logTag, "onResult...else");
        }
    }
}
