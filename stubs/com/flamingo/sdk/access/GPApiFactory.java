package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the Guopan channel SDK: hands out the one API object, the Android 6+ way through a callback on the
 * main thread.
 */
public class GPApiFactory {

    public static IGPApi getGPApi() {
        return GPApiStandIn.get();
    }

    public static void getGPApiForMarshmellow(Activity activity, final Callback callback) {
        GPApiStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(getGPApi());
            }
        });
    }
}
