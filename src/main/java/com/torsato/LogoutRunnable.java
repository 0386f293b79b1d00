/*
 * Performs logout on behalf of TorsaTo. When the session is initialized and logged in, it runs
 * BEFORE_LOGOUT plugins, reports the invoke and asks the channel user component to log out.
 * Otherwise it treats logout as already done.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.ActionReporter;
import com.torsato.core.SdkSession;

class LogoutRunnable implements Runnable {
    final TorsaTo sdk;
    final Activity activity;

    LogoutRunnable(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkSession.getInstance().isInitialized() && SdkSession.getInstance().isLoggedIn()) {
            PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_LOGOUT, activity);
            ActionReporter.reportLogout(ActionReporter.ACTION_INVOKE);
            // This path calls neither the listener nor AFTER_LOGOUT plugins itself.
            sdk.channelHolder.getUser().logout(activity);
            return;
        }

        // If either flag is false, the optional listener gets onSuccess without the channel being
        // asked.
        if (sdk.getLogoutListener() != null) {
            sdk.getLogoutListener().onSuccess();
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGOUT, activity, PluginStatus.LOGOUT_SUCCESS);
    }
}
