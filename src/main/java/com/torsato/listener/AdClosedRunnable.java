/*
 * Posted by AdVideoListenerProxy.onClosed through AppUtils.runOnUiThread; forwards onClosed to the
 * wrapped video listener if present, then always reports AD_CLOSE to the AD_OPERATION plugin node.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class AdClosedRunnable implements Runnable {
    final AdVideoListenerProxy proxy;

    AdClosedRunnable(AdVideoListenerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onClosed();
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, SdkSession.getInstance().getActivity(), PluginStatus.AD_CLOSE);
    }
}
