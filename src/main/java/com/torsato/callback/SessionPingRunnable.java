/*
 * Background task that reports an "rsee" event through the session and then pings the server
 * session. It logs whether the ping succeeded, and any exception is caught and printed.
 */
package com.torsato.callback;

import android.content.Context;
import android.util.Log;

import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

/**
 * Session Ping 任务
 */
class SessionPingRunnable implements Runnable {
    final LoginController owner;
    final Context context;

    SessionPingRunnable(LoginController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Reporting comes first, so it is attempted even when the ping then fails or throws.
            SdkSession.getInstance().report(context, "rsee");
            ApiResponse response = owner.serverClient.pingSession(context);
            if (response != null && response.isSuccess()) {
                Log.d(LoginController.TAG, "rsee...s");
            } else {
                Log.d(LoginController.TAG, "rsee...err:" + response.getErrorMessage());
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
