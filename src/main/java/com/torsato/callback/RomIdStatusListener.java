/*
 * Callback that only logs the outcome under LoginController's tag, including the code and message
 * on failure. It changes no state and calls nothing else.
 */
package com.torsato.callback;

import android.util.Log;

import com.torsato.listener.ICommonListener;

/**
 * ROM ID 状态监听
 */
class RomIdStatusListener implements ICommonListener {
    final ServerClient host;

    RomIdStatusListener(ServerClient host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int code, String msg) {
        Log.d(LoginController.TAG, "rom id status success");
    }

    @Override
    public void onFailed(int code, String msg) {
        Log.d(LoginController.TAG, "rom id status failed code:" + code + ",msg:" + msg);
    }
}
