/*
 * Runnable that dismisses the loading dialog, then ends the session one of two ways: through the
 * channel SDK's exit, or, when the session already flags a default or custom exit, by calling the
 * registered exit listener's onSuccess.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.core.ActionReporter;
import com.torsato.core.LoadingDialogController;
import com.torsato.core.SdkSession;

class ExitTask implements Runnable {
    final TorsaTo sdk;
    final Activity activity;

    ExitTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingDialogController.getInstance().dismiss();
        // Channel exit runs only when neither exit flag is set; the plugin hook and the exit
        // report both run before it.
        if (!SdkSession.getInstance().isDefaultExit() && !SdkSession.getInstance().isCustomExit()) {
            PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_EXIT, activity);
            ActionReporter.reportExit(ActionReporter.ACTION_INVOKE);
            sdk.channelHolder.getSdk().exit(activity);
        } else if (sdk.getExitListener() != null) {
            sdk.getExitListener().onSuccess();
        }
    }
}
