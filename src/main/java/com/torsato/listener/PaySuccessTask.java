/*
 * Handles a successful payment. With a listener present, normal mode sets the session pay status
 * to 0 and calls onSuccess at once. Single-pay mode instead schedules a PaySuccessRetryTask on the
 * main looper and reports nothing now. Tracking, the AFTER_PAY plugin hook with PAY_SUCCESS and
 * pay info, and a JSON pay event then run whatever the mode or listener.
 */
package com.torsato.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.EventLogger;
import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

import org.json.JSONObject;

class PaySuccessTask implements Runnable {
  final PayListenerProxy owner;

  final String sdkOrderId;

  final String cpOrderId;

  final String extra;

  PaySuccessTask(PayListenerProxy owner, String sdkOrderId, String cpOrderId, String extra) {
    this.owner = owner;
    this.sdkOrderId = sdkOrderId;
    this.cpOrderId = cpOrderId;
    this.extra = extra;
  }

  public void run() {
    if (owner.listener != null) {
      if (!SdkSession.getInstance().isSinglePay()) {
        SdkSession.getInstance().setPayStatus(0);

        // 发起支付成功回调
        owner.listener.onSuccess(this.sdkOrderId, this.cpOrderId, this.extra);
      } else {
        // 延迟3秒后查询支付结果
        Handler delayHandler = new Handler(Looper.getMainLooper());
        // The delay is 3000 ms. The retry checks for a logged-in user only when it runs, not at
        // scheduling time.
        delayHandler.postDelayed(new PaySuccessRetryTask(this), 3000);
      }
    }

    try {
      Activity host = SdkSession.getInstance().getActivity();

      SdkSession.getInstance().trackEvent(host, "p", "success");
      PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_PAY, host, PluginStatus.PAY_SUCCESS,
              this.cpOrderId, owner.buildPayInfo(sdkOrderId, cpOrderId));

      // Builds
      // {"action":"pay","info":{"status":"success","sdkOrderId":<id>,"cpOrderId":<id>,"timestamp":<ms>}}.
      JSONObject payEventObj = new JSONObject();
      payEventObj.put("action", "pay");

      JSONObject infoObj = new JSONObject();
      infoObj.put("status", "success");
      infoObj.put("sdkOrderId", this.sdkOrderId);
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
