package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

/**
 * Wraps the game's exit listener; each result is posted to the main thread.
 */
public class CallbackHolder implements IExitListener {
    private static String logTag = "frameLib.EL";

    /**
     * May be null. The posted runnables get this holder, not the listener.
     */
    IExitListener callback = null;

    public CallbackHolder(IExitListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        Log.d(logTag, "onSuccess");
        // The runnable is posted whatever thread onSuccess was called on.
        AppUtils.runOnUiThread(new LoginNotifySuccessRunnable(this));
    }

    @Override
    public void onFailed(String msg) {
        Log.d(logTag, "onFailed, msg:" + msg);
        AppUtils.runOnUiThread(new LoginNotifyFailedRunnable(this, msg));
    }
}
