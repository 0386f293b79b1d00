package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

/**
 * Wraps a pay listener so both outcomes are posted to the UI thread in call order.
 */
public class SinglePayListenerProxy implements ISinglePayListener {
    private static String logTag = "frameLib.SPL";

    ISinglePayListener listener =  null;
    public SinglePayListenerProxy(ISinglePayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(String result1, String msg, int result2) {
        Log.d(logTag, "onFailed, msg:"+msg);
        // Only the message is logged; the two result values go unlogged.
        AppUtils.runOnUiThread(new SinglePayFailedRunnable(this, result1, msg, result2));
    }

    @Override
    public void onSuccess(String result1, String result2, String result3) {
        Log.d(logTag, "onSuccess");
        // The three results are held unchanged until the UI thread runs them.
        AppUtils.runOnUiThread(new SinglePaySuccessRunnable(this, result1, result2, result3));
    }

}
