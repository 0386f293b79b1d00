/*
 * Exit callback: on success it finishes the session's current activity and then ends the process
 * with System.exit(0). A failure is ignored.
 */
package com.torsato.callback;

import com.torsato.core.SdkSession;
import com.torsato.listener.ICommonListener;

/**
 * 退出回调
 */
class ExitListener implements ICommonListener {
    final ServerClient host;

    ExitListener(ServerClient host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int code, String msg) {
        SdkSession.getInstance().getActivity().finish();
        System.exit(0);
    }

    @Override
    public void onFailed(int code, String msg) {
    }
}
