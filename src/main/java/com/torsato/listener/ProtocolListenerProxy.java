/*
 * Wraps a user-protocol listener. onAgree posts an AgreeRunnable built around this proxy to
 * AppUtils.runOnUiThread instead of calling the listener directly.
 */
package com.torsato.listener;

import com.torsato.core.AppUtils;

/**
 * 代理用户协议监听器，通过AppUtils分发回调
 */
public class ProtocolListenerProxy implements IProtocolListener {
    private static String logTag = "frameLib.PTL";
    IProtocolListener listener = null;

    public ProtocolListenerProxy(IProtocolListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAgree() {
        AppUtils.runOnUiThread(new AgreeRunnable(this));
    }
}
