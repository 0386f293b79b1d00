/*
 * Moves an identity-online result onto the UI thread: onResult wraps the code and message in an
 * IdentifyOnlineRunnable for AppUtils.runOnUiThread.
 */
package com.torsato.listener;

import com.torsato.core.AppUtils;

public class IdentifyOnlineProxy implements IIdentifyOnlineListener {
    static String logTag = "frameLib.IOL";

    /**
     * Read by IdentifyOnlineRunnable at run time, not at post time.
     */
    IIdentifyOnlineListener listener =  null;
    public IdentifyOnlineProxy(IIdentifyOnlineListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResult(int code, String msg) {
        AppUtils.runOnUiThread(new IdentifyOnlineRunnable(this, code, msg));
    }
}
