/*
 * Handles init success after InitProxy posts it: notifies the wrapped listener, then tracks an
 * "i"/"success" event, reports INIT_SUCCESS to the AFTER_INIT plugin node, and saves and sends a
 * JSON init record built from the session activity.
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

class InitSuccessRunnable implements Runnable {
    final InitProxy proxy;

    InitSuccessRunnable(InitProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // Outside the try, so a throwing listener prevents the tracking and logging below.
        if (proxy.listener != null) {
            proxy.listener.onSuccess();
        }
        try {
            Activity activity = SdkSession.getInstance().getActivity();
            SdkSession.getInstance().trackEvent(activity, "i", "success");

            PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT, activity, PluginStatus.INIT_SUCCESS);
            // Same shape as the failure record but without "msg":
            // {"action":"init","info":{"status":"success","deviceId":…,"timestamp":ms}}.
            JSONObject logJO = new JSONObject();
            logJO.put("action","init");
            JSONObject infoJO = new JSONObject();
            infoJO.put("status","success");
            infoJO.put("deviceId", SdkSession.getInstance().getDeviceId(SdkSession.getInstance().getActivity()));
            infoJO.put("timestamp", System.currentTimeMillis());
            logJO.put("info", infoJO);
            EventLogger.getInstance(activity).saveEvent(logJO.toString());
            EventLogger.getInstance(activity).sendEvent(logJO.toString());
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
