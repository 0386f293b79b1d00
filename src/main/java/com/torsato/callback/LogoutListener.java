/*
 * Logout callback: on success it forwards to TorsaTo's logout with the session's current activity.
 * A failure triggers nothing and leaves the session unchanged.
 */
package com.torsato.callback;

import com.torsato.TorsaTo;
import com.torsato.core.SdkSession;
import com.torsato.listener.ICommonListener;

/**
 * 登出回调
 */
class LogoutListener implements ICommonListener {
    final ServerClient host;

    LogoutListener(ServerClient host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int code, String msg) {
        TorsaTo.getInstance().logout(SdkSession.getInstance().getActivity());
    }

    @Override
    public void onFailed(int code, String msg) {
    }
}
