/*
 * Runs a banner close for AdBannerListenerProxy: calls the wrapped listener's onClosed when it is
 * non-null, then always reports AD_CLOSE to the AD_OPERATION plugin node with the session
 * activity.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class AdCloseRunnable implements Runnable {
    final AdBannerListenerProxy holder;

    AdCloseRunnable(AdBannerListenerProxy holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.listener != null) {
            holder.listener.onClosed();
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, SdkSession.getInstance().getActivity(), PluginStatus.AD_CLOSE);
    }
}
