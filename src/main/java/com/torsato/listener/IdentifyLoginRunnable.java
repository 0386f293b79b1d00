/*
 * Snapshot of one identity-login result, built by IdentifyLoginProxy.onResult. When run, it passes
 * all five values unchanged, in the same order, to the proxy's wrapped listener. With no listener
 * it only logs the else branch, so the result is dropped.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.bean.UserInfo;

class IdentifyLoginRunnable implements Runnable {
    final IdentifyLoginProxy proxy;
    final ILoginListener listener;
    final UserInfo userInfo;
    final String token;
    final int code;
    final String msg;

    IdentifyLoginRunnable(IdentifyLoginProxy proxy, ILoginListener listener, UserInfo userInfo, String token, int code, String msg) {
        this.proxy = proxy;
        this.listener = listener;
        this.userInfo = userInfo;
        this.token = token;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            Log.d(IdentifyLoginProxy.logTag, "onResult...if");
            proxy.listener.onResult(listener, userInfo, token, code, msg);
        } else {
            Log.d(IdentifyLoginProxy.logTag, "onResult...else");
        }
    }
}
