/*
 * Handles a login cancel: calls the holder's listener onCancel if present, then sends a
 * "switchAccount" event with status "cancel" and a timestamp through EventLogger.
 */
package com.torsato.listener;

import com.torsato.core.EventLogger;
import com.torsato.core.SdkSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCancelRunnable implements Runnable {
    final LoginListenerHolder holder;

    LoginCancelRunnable(LoginListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.listener != null) {
            holder.listener.onCancel();
        }
        try {
            JSONObject logJO = new JSONObject();
            logJO.put("action", "switchAccount");
            JSONObject infoJO = new JSONObject();
            infoJO.put("status", "cancel");
            infoJO.put("timestamp", System.currentTimeMillis());
            logJO.put("info", infoJO);
            // Only sendEvent is called here; no saveEvent as in the init runnables.
            EventLogger.getInstance(SdkSession.getInstance().getActivity()).sendEvent(logJO.toString());
        } catch (JSONException e) {
        }
    }
}
