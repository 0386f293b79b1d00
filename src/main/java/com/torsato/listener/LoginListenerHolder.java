package com.torsato.listener;

import android.util.Log;

import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;

/**
 * Wraps the game's switch-account listener; each result is posted to the main thread. A failure has no task of
 * its own and is posted straight to the listener.
 */
public class LoginListenerHolder implements ILoginListener {
    private static String logTag = "frameLib.SAL";

    /**
     * May be null. The failure runnable checks it, and a null listener is skipped.
     */
    ILoginListener listener = null;

    public LoginListenerHolder(ILoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        Log.d(logTag, "onSuccess");
        AppUtils.runOnUiThread(new LoginSuccessRunnable(this, userInfo));
    }

    @Override
    public void onFailed(final String msg) {
        Log.d(logTag, "onFailed, msg:" + msg);
        // The runnable reads listener when it runs on the main thread, not when it is posted, so a
        // later change to the field is what gets called.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    @Override
    public void onCancel() {
        Log.d(logTag, "onCancel");
        AppUtils.runOnUiThread(new LoginCancelRunnable(this));
    }
}
