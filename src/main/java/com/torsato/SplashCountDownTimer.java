/*
 * CountDownTimer for the splash screen: each tick logs and passes the stored activity to the
 * splash activity's countdown handler, and finishing logs and stops the splash through
 * onSplashStop.
 */
package com.torsato;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

class SplashCountDownTimer extends CountDownTimer {
    final SdkSplashActivity splashActivity;
    final Activity activity;

    SplashCountDownTimer(SdkSplashActivity splashActivity, long millisInFuture, long countDownInterval, Activity activity) {
        // Both durations are in milliseconds, as CountDownTimer expects.
        super(millisInFuture, countDownInterval);
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Log.d("frameLib.Splash", "cPtol...oF");
        splashActivity.onSplashStop();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("frameLib.Splash", "cPtol...iv oT");
        splashActivity.onCountdownTick(activity);
    }
}
