/*
 * Wraps an IAdVideoListener so each video ad event is logged on the caller's thread and then
 * handed to AppUtils.runOnUiThread as a runnable. The runnable reads the listener field and also
 * reports the event to the plugin layer.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

public class AdVideoListenerProxy implements IAdVideoListener {
    private static String logTag = "frameLib.AVL";

    /**
     * Package-private so the runnables can read it; null is allowed and then only plugin reports
     * happen.
     */
    IAdVideoListener listener =  null;
    public AdVideoListenerProxy(IAdVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayComplete() {
        Log.d(logTag, "onPlayComplete");
        AppUtils.runOnUiThread(new PlayCompleteRunnable(this));
    }

    @Override
    public void onClicked() {
        Log.d(logTag, "onClicked");
        AppUtils.runOnUiThread(new AdClickedRunnable(this));
    }

    @Override
    public void onClosed() {
        Log.d(logTag, "onClosed");
        AppUtils.runOnUiThread(new AdClosedRunnable(this));
    }

    @Override
    public void onPlayFailed(String msg) {
        Log.d(logTag, "onPlayFailed:"+msg);
        AppUtils.runOnUiThread(new PlayFailedRunnable(this, msg));
    }

}
