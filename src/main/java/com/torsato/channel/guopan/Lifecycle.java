/*
 * Implements every lifecycle callback by writing one debug log line under TAG and doing nothing
 * else, so no channel work is tied to application or activity events. The single instance comes
 * from getInstance, which Factory.getLifecycle calls.
 */
package com.torsato.channel.guopan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torsato.base.ILifecycleBase;

public class Lifecycle implements ILifecycleBase {

    /**
     * Reading Sdk.prefix triggers Sdk class initialization, which calls
     * TorsaTo.getInstance().getCcn(), so TorsaTo must be usable first.
     */
    public static String TAG = Sdk.prefix + "lifecycle";

    private static volatile Lifecycle instance = null;

    private Lifecycle() {
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads from both constructing an instance. The field
     * is volatile so another thread never sees a reference to a half-built object.
     */
    public static Lifecycle getInstance() {
        if (instance == null) {
            synchronized (Lifecycle.class) {
                if (instance == null) {
                    instance = new Lifecycle();
                }
            }
        }
        return instance;
    }

    @Override
    public void onApplicationInit(Context appContext) {
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity mainActivity) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onNewIntent(Activity activity,Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request and result codes are not read or passed on; only the callback name is
        // logged.
        Log.d(TAG, "onActivityResult");
    }
}
