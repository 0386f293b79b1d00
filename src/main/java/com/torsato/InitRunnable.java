/*
 * Runs SDK initialization on behalf of TorsaTo. It stores the activity, user id, token and
 * orientation in shared session and channel singletons. Then it either reports success at once,
 * when init already happened, or hands off to the channel SDK's init. Plugin hooks fire at each
 * stage.
 */
package com.torsato;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.ActionReporter;
import com.torsato.core.ChannelManager;
import com.torsato.core.InitChecker;
import com.torsato.core.RoleInfoDefaults;
import com.torsato.core.SdkSession;

class InitRunnable implements Runnable {
    final TorsaTo sdk;
    final Activity activity;
    final String initConfig;
    final String extraConfig;

    InitRunnable(TorsaTo sdk, Activity activity, String initConfig, String extraConfig) {
        this.sdk = sdk;
        this.activity = activity;
        this.initConfig = initConfig;
        this.extraConfig = extraConfig;
    }

    @Override
    public void run() {
        // With no activity, nothing is stored and no listener is told; the run only logs and
        // returns.
        if (activity == null) {
            Log.d("frameLib.TorsaTo",  "init but activity is null error");
            return;
        }

        SdkSession.getInstance().setActivity(activity);
        // BEFORE_INIT plugins run before any session or channel state is set, on both the
        // early-success and channel paths.
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_INIT, activity);
        ChannelManager.getInstance().setSdkUserId(RoleInfoDefaults.preferSdkUserId(initConfig));
        ChannelManager.getInstance().setSdkToken(RoleInfoDefaults.preferSdkToken(extraConfig));
        // True only for ORIENTATION_LANDSCAPE; portrait or undefined orientation gives false.
        SdkSession.getInstance().setLandscape(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        SdkSession.getInstance().attachActivity(activity);

        // Skip the channel init and report success right away
        if (SdkSession.getInstance().isInitialized() || InitChecker.getInstance().isInitCompleted()) {
            // Either flag is enough. The listener is optional, but AFTER_INIT plugins still
            // receive INIT_SUCCESS.
            if (sdk.getInitListener() != null) {
                sdk.getInitListener().onSuccess();
            }
            PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT, SdkSession.getInstance().getContext(), PluginStatus.INIT_SUCCESS);
            return;
        }

        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_CHANNEL_INIT, activity);
        ActionReporter.reportInit(ActionReporter.ACTION_INVOKE);
        // This path calls no init listener itself.
        sdk.channelHolder.getSdk().init(activity);
    }
}
