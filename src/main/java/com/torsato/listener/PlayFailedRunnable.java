/*
 * Posted by AdVideoListenerProxy.onPlayFailed; passes the failure message to the wrapped listener
 * if present, then reports it to the AD_OPERATION plugin node.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class PlayFailedRunnable implements Runnable {
    final AdVideoListenerProxy proxy;
    final String message;

    PlayFailedRunnable(AdVideoListenerProxy proxy, String message) {
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onPlayFailed(message);
        }
        // Play failure is reported with the AD_SHOW_FAIL status, with the message as the extra
        // argument.
        PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, SdkSession.getInstance().getActivity(), PluginStatus.AD_SHOW_FAIL, message);
    }
}
