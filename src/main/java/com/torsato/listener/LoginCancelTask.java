/*
 * Runs the login-cancel path in a fixed order. The caller's listener is notified first. Then a
 * tracking event and the AFTER_LOGIN plugin hook with LOGIN_CANCEL run. Last, a JSON login event
 * is both saved and sent through EventLogger.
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

class LoginCancelTask implements Runnable {
  final LoginListenerProxy owner;

  LoginCancelTask(LoginListenerProxy owner) {
    this.owner = owner;
  }

  public void run() {
    // 将取消事件的状态回调给CP
    if (owner.listener != null)
      owner.listener.onCancel();

    // 日志上报
    Activity host = SdkSession.getInstance().getActivity();
    // The host activity is read once from SdkSession and shared by the tracking call, the plugin
    // hook and EventLogger.
    SdkSession.getInstance().trackEvent(host, "l", "cancel");
    PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGIN, host, PluginStatus.LOGIN_CANCEL);

    // 行为数据采集
    try {
      // Builds {"action":"login","info":{"status":"cancel","timestamp":<ms>}}. A JSONException
      // here only skips the EventLogger step, since the callback and tracking have already run.
      JSONObject loginEventObj = new JSONObject();
      loginEventObj.put("action", "login");

      JSONObject infoObj = new JSONObject();
      infoObj.put("status", "cancel");
      infoObj.put("timestamp", System.currentTimeMillis());
      loginEventObj.put("info", infoObj);

      EventLogger.getInstance(host).saveEvent(loginEventObj.toString());
      EventLogger.getInstance(host).sendEvent(loginEventObj.toString());
    } catch (JSONException ignored) {
    }
  }
}
