/*
 * Posted by AdVideoListenerProxy.onPlayComplete; calls onPlayComplete on the wrapped video
 * listener if present, then always reports AD_PLAY_COMPLETE to the AD_OPERATION plugin node with
 * the session activity.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class PlayCompleteRunnable implements Runnable {
    final AdVideoListenerProxy proxy;

    PlayCompleteRunnable(AdVideoListenerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onPlayComplete();
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, SdkSession.getInstance().getActivity(), PluginStatus.AD_PLAY_COMPLETE);
    }
}
