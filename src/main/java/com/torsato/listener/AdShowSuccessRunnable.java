/*
 * Carries a banner show success and its ad id: the wrapped listener, if set, receives
 * onShowSuccess(adId), and the plugin layer always gets AD_SHOW_SUCCESS.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class AdShowSuccessRunnable implements Runnable {
    final AdBannerListenerProxy holder;
    final String adId;

    AdShowSuccessRunnable(AdBannerListenerProxy holder, String adId) {
        this.holder = holder;
        this.adId = adId;
    }

    @Override
    public void run() {
        if (holder.listener != null) {
            holder.listener.onShowSuccess(adId);
        }
        // The same ad id is forwarded to the plugin, so listener and plugin see one value.
        PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, SdkSession.getInstance().getActivity(), PluginStatus.AD_SHOW_SUCCESS, adId);
    }
}
