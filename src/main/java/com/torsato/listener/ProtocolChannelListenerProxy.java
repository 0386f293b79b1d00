/*
 * Wraps a channel-protocol listener. onAgree is delivered by posting a ProtocolChannelAgreeTask
 * through AppUtils.runOnUiThread.
 */
package com.torsato.listener;

import com.torsato.core.AppUtils;

/**
 * 代理渠道协议监听器，通过AppUtils分发回调
 */
public class ProtocolChannelListenerProxy implements IProtocolChannelListener {
    /**
     * Package-private, so ProtocolChannelAgreeTask can log under the same tag.
     */
    static String logTag = "frameLib.PCL";
    IProtocolChannelListener listener = null;

    public ProtocolChannelListenerProxy(IProtocolChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAgree() {
        AppUtils.runOnUiThread(new ProtocolChannelAgreeTask(this));
    }
}
