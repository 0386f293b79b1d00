package com.torsato.listener;

import android.util.Log;

import com.torsato.core.AppUtils;
import com.torsato.core.SdkSession;

/**
 * Wraps the game's logout listener; each result is posted to the main thread. A successful logout clears the
 * session's user.
 */
public class LogoutListenerProxy implements ILogoutListener {
    private static String logTag = "frameLib.LOL";

    /**
     * Package-visible, and may be null. The tasks get this proxy, not the listener.
     */
    ILogoutListener listener = null;

    public LogoutListenerProxy(ILogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Log.d(logTag, "onSuccess");
        // The account is signed out from here on, before the game hears of it.
        SdkSession.getInstance().setUserInfo(null);
        AppUtils.runOnUiThread(new LogoutSuccessTask(this));
    }

    @Override
    public void onFailed(String msg) {
        Log.d(logTag, "onFailed, msg:" + msg);
        // A failed logout leaves the session's user in place.
        AppUtils.runOnUiThread(new LogoutFailedTask(this, msg));
    }
}
