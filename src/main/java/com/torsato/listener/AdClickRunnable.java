/*
 * Runs a banner click on behalf of AdBannerListenerProxy: notifies its wrapped listener only when
 * one is set, then always reports AD_CLICK to the AD_OPERATION plugin node with the session
 * activity.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class AdClickRunnable implements Runnable {
    final AdBannerListenerProxy holder;

    AdClickRunnable(AdBannerListenerProxy holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.listener != null) {
            holder.listener.onClicked();
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, SdkSession.getInstance().getActivity(), PluginStatus.AD_CLICK);
    }
}
