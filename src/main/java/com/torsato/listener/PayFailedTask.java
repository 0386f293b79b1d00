/*
 * Reports a failed payment and records it, with the callback target set by SdkSession's single-pay
 * flag. After the callback, one try block runs a tracking event, the AFTER_PAY plugin hook and a
 * JSON pay event saved and sent via EventLogger. The plugin hook gets PAY_FAILED, the message and
 * proxy-built pay info. Exceptions from that block are printed through ErrorUtils.
 */
package com.torsato.listener;

import android.app.Activity;

import com.torsato.TorsaTo;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.EventLogger;
import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

import org.json.JSONObject;

class PayFailedTask implements Runnable {
  final PayListenerProxy owner;

  final String cpOrderId;

  final String message;

  PayFailedTask(PayListenerProxy owner, String cpOrderId, String message) {
    this.owner = owner;
    this.cpOrderId = cpOrderId;
    this.message = message;
  }

  public void run() {
    // 发起支付失败的回调
    if (!SdkSession.getInstance().isSinglePay()) {
      owner.listener.onFailed(this.cpOrderId, this.message);
    } else if (TorsaTo.getInstance().getSinglePayListener() != null) {
      TorsaTo.getInstance().getSinglePayListener().onFailed("", cpOrderId, -99999);
    }

    try {
      Activity host = SdkSession.getInstance().getActivity();
      SdkSession.getInstance().trackEvent(host, "p", "failed");
      PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_PAY, host, PluginStatus.PAY_FAILED,
              this.cpOrderId, this.message, owner.buildPayInfo("", cpOrderId));

      // Builds
      // {"action":"pay","info":{"status":"failed","msg":<message>,"cpOrderId":<id>,"timestamp":<ms>}}.
      JSONObject payEventObj = new JSONObject();
      payEventObj.put("action", "pay");

      JSONObject infoObj = new JSONObject();
      infoObj.put("status", "failed");
      infoObj.put("msg", this.message);
      infoObj.put("cpOrderId", this.cpOrderId);
      infoObj.put("timestamp", System.currentTimeMillis());
      payEventObj.put("info", infoObj);

      EventLogger.getInstance(host).saveEvent(payEventObj.toString());
      EventLogger.getInstance(host).sendEvent(payEventObj.toString());
    } catch (Exception e) {
      ErrorUtils.printExceptionInfo(e);
    }
  }
}
