/*
 * Wraps a kick-offline listener. onKick logs the code and message, then posts a KickNotifyTask
 * carrying both through AppUtils.runOnUiThread.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;

public class KickListenerProxy implements IKickListener {

    private static String logTag = "frameLib.KL";
    IKickListener listener = null;

    public KickListenerProxy(IKickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKick(int code, String msg) {
        Log.d(logTag, "onKick code:" + code + ",msg:" + msg);
        AppUtils.runOnUiThread(new KickNotifyTask(this, code, msg));
    }
}
