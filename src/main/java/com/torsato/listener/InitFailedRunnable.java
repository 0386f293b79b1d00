/*
 * Handles an init failure after InitProxy posts it: first notifies the wrapped listener, then
 * tracks an "i"/"failed" event, reports INIT_FAILED to the AFTER_INIT plugin node, and builds a
 * JSON log record. The same record is passed to EventLogger's saveEvent and sendEvent.
 */
package com.torsato.listener;

import android.app.Activity;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.EventLogger;
import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

import org.json.JSONObject;

class InitFailedRunnable implements Runnable {
    final InitProxy proxy;
    final String message;

    InitFailedRunnable(InitProxy proxy, String message) {
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener call sits outside the try, so an exception it throws skips all tracking,
        // plugin and logging steps.
        if (proxy.listener != null) {
            proxy.listener.onFailed(message);
        }
        try {
            Activity activity = SdkSession.getInstance().getActivity();
            SdkSession.getInstance().trackEvent(activity, "i", "failed");
            PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT, SdkSession.getInstance().getActivity(), PluginStatus.INIT_FAILED);
            // Record shape:
            // {"action":"init","info":{"status":"failed","deviceId":…,"msg":message,"timestamp":ms}}.
            JSONObject logJO = new JSONObject();
            logJO.put("action","init");
            JSONObject infoJO = new JSONObject();
            infoJO.put("status","failed");
            infoJO.put("deviceId",SdkSession.getInstance().getDeviceId(SdkSession.getInstance().getActivity()));
            infoJO.put("msg", message);
            infoJO.put("timestamp", System.currentTimeMillis());
            logJO.put("info", infoJO);
            EventLogger.getInstance(activity).saveEvent(logJO.toString());
            EventLogger.getInstance(activity).sendEvent(logJO.toString());
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
