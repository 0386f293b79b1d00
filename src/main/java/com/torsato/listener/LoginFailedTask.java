/*
 * Runs the login-failure path. The caller's listener receives the message first, and SdkSession
 * records it as the login error. Then come a tracking event, the AFTER_LOGIN plugin hook with
 * LOGIN_FAILED and the message, and a JSON login event saved and sent through EventLogger.
 */
package com.torsato.listener;

import android.app.Activity;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.EventLogger;
import com.torsato.core.SdkSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginFailedTask implements Runnable {
  final LoginListenerProxy owner;

  final String message;

  LoginFailedTask(LoginListenerProxy owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  public void run() {
    if (owner.listener != null)
      owner.listener.onFailed(message);

    // 记录失败信息
    SdkSession.getInstance().recordLoginError(message);

    // 登录失败的跟踪数据
    try {
      // Tracking and the plugin hook sit inside the try here. A JSONException while building the
      // event is swallowed and leaves no event logged.
      Activity host = SdkSession.getInstance().getActivity();
      SdkSession.getInstance().trackEvent(host, "l", "failed");
      PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGIN, host,
              PluginStatus.LOGIN_FAILED, this.message);

      // Builds {"action":"login","info":{"status":"failed","msg":<message>,"timestamp":<ms>}}.
      JSONObject loginEventObj = new JSONObject();
      loginEventObj.put("action", "login");

      JSONObject infoObj = new JSONObject();
      infoObj.put("status", "failed");
      infoObj.put("msg", this.message);
      infoObj.put("timestamp", System.currentTimeMillis());
      loginEventObj.put("info", infoObj);

      EventLogger.getInstance(host).saveEvent(loginEventObj.toString());
      EventLogger.getInstance(host).sendEvent(loginEventObj.toString());
    } catch (JSONException ignored) {
    }
  }
}
