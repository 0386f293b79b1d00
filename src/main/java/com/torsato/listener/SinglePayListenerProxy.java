/*
 * Wraps an ISinglePayListener so each pay result is logged on the caller's thread, then re-posted
 * with all its arguments to the UI thread. SinglePayFailedRunnable and SinglePaySuccessRunnable do
 * the delivery.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

public class SinglePayListenerProxy implements ISinglePayListener {
    private static String logTag = "frameLib.SPL";

    /**
     * Package-private for the runnables; a null value makes both results no-ops.
     */
    ISinglePayListener listener =  null;
    public SinglePayListenerProxy(ISinglePayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(String sdkOrderId, String cpOrderId, int code) {
        Log.d(logTag, "onFailed, msg:"+cpOrderId);
        // Only the CP order id is logged.
        AppUtils.runOnUiThread(new SinglePayFailedRunnable(this, sdkOrderId, cpOrderId, code));
    }

    @Override
    public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
        // Success logging carries no order ids or extra.
        Log.d(logTag, "onSuccess");
        AppUtils.runOnUiThread(new SinglePaySuccessRunnable(this, sdkOrderId, cpOrderId, extra));
    }

}
