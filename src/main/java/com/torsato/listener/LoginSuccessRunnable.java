/*
 * Handles a successful login in one of two ways, chosen by SdkSession.isActivationEnabled. With
 * activation on, it only opens ActivationDialog with the user info. Otherwise it stores the user
 * in the session and runs the session login hook. Then it notifies the listener, reports
 * LOGIN_SUCCESS with the login extra to the AFTER_LOGIN plugin node, and sends a "switchAccount"
 * success event carrying the uid.
 */
package com.torsato.listener;

import com.torsato.bean.UserInfo;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.EventLogger;
import com.torsato.core.SdkSession;
import com.torsato.agreement.ActivationDialog;
import com.torsato.agreement.ActivityRouter;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessRunnable implements Runnable {
    final LoginListenerHolder holder;
    final UserInfo userInfo;

    LoginSuccessRunnable(LoginListenerHolder holder, UserInfo userInfo) {
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // In the activation branch none of the session, listener, plugin or event steps below run;
        // the dialog gets callback 1, the user info, a close button and no back button.
        if (SdkSession.getInstance().isActivationEnabled()) {
            ActivityRouter.startActivity(SdkSession.getInstance().getActivity(),
                    ActivationDialog.class,
                    ActivityRouter.newParams().put("key_callback", 1).put("key_content", userInfo).put("key_show_close", true).put("key_show_back", false));
        } else {
            // The session is updated before the listener runs, so the listener already sees the
            // stored user.
            SdkSession.getInstance().setUserInfo(userInfo);
            SdkSession.getInstance().onUserLogin();
            if (holder.listener != null) {
                holder.listener.onSuccess(userInfo);
            }
            try {
                PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGIN, SdkSession.getInstance().getActivity(), PluginStatus.LOGIN_SUCCESS, userInfo, SdkSession.getInstance().getLoginExtra());
                // Cleared right after being passed to the plugin, so a later login success does
                // not reuse it.
                SdkSession.getInstance().setLoginExtra(null);
                JSONObject logJO = new JSONObject();
                logJO.put("action", "switchAccount");
                JSONObject infoJO = new JSONObject();
                infoJO.put("status", "success");
                infoJO.put("uid", userInfo.getUid());
                infoJO.put("timestamp", System.currentTimeMillis());
                logJO.put("info", infoJO);
                EventLogger.getInstance(SdkSession.getInstance().getActivity()).sendEvent(logJO.toString());
            } catch (JSONException e) {
            }
        }
    }
}
