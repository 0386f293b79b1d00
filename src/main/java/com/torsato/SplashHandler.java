/*
 * Handler that, on any message, cancels the splash activity's countdown timer if one exists and
 * nulls the field, so a repeat message does nothing.
 */
package com.torsato;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SplashHandler extends Handler {
    final SdkSplashActivity splashActivity;

    SplashHandler(SdkSplashActivity splashActivity) {
        super();
        this.splashActivity = splashActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (splashActivity.splashTimer != null) {
            Log.d("frameLib.Splash", "cCPTmr...if");
            splashActivity.splashTimer.cancel();
            splashActivity.splashTimer = null;
        }
    }
}
