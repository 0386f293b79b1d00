/*
 * Callbacks that mirror the Android activity lifecycle, plus an application-level init that
 * receives a Context. Each activity callback gets the Activity concerned, and onActivityResult
 * also passes the request code, result code and returned Intent.
 */
package com.torsato.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 生命周期回调
 */
public interface ILifecycleBase {
    void onApplicationInit(Context appContext);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
