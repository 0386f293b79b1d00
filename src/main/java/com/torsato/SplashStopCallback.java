/*
 * Completion callback that stops the splash by calling the activity's onSplashStop once the
 * awaited work reports completion.
 */
package com.torsato;

import com.torsato.listener.CompletionCallback;

class SplashStopCallback implements CompletionCallback {
    final SdkSplashActivity splashActivity;

    SplashStopCallback(SdkSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onComplete() {
        splashActivity.onSplashStop();
    }
}
