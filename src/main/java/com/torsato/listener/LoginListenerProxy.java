package com.torsato.listener;

import android.util.Log;

import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;

/**
 * Wraps the game's login listener; each result is posted to the main thread.
 */
public class LoginListenerProxy implements ILoginListener {
    private static String logTag = "frameLib.LL";

    /**
     * Package-visible, and may be null. Each task gets this proxy rather than the listener.
     */
    ILoginListener listener = null;

    public LoginListenerProxy(ILoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        Log.d(logTag, "onSuccess");
        // Results reach the game only through AppUtils.runOnUiThread, whatever thread the SDK
        // called from.
        AppUtils.runOnUiThread(new LoginSuccessTask(this, userInfo));
    }

    @Override
    public void onFailed(String msg) {
        Log.d(logTag, "onFailed, msg:" + msg);
        AppUtils.runOnUiThread(new LoginFailedTask(this, msg));
    }

    @Override
    public void onCancel() {
        Log.d(logTag, "onCancel");
        AppUtils.runOnUiThread(new LoginCancelTask(this));
    }
}
