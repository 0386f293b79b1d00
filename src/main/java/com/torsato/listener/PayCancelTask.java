/*
 * Reports a cancelled payment, picking the callback by payment mode. It then tracks the cancel and
 * runs the AFTER_PAY plugin hook with PAY_CANCEL, the CP order id and pay info that the proxy
 * builds with an empty SDK order id.
 */
package com.torsato.listener;

import android.app.Activity;

import com.torsato.TorsaTo;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

class PayCancelTask implements Runnable {
  final PayListenerProxy owner;

  final String cpOrderId;

  PayCancelTask(PayListenerProxy owner, String cpOrderId) {
    this.owner = owner;
    this.cpOrderId = cpOrderId;
  }

  public void run() {
    // In single-pay mode the cancel reaches the single-pay listener as a failure, with an empty
    // SDK order id and code -99999.
    if (!SdkSession.getInstance().isSinglePay()) {
      owner.listener.onCancel(this.cpOrderId);
    } else if (TorsaTo.getInstance().getSinglePayListener() != null) {
      TorsaTo.getInstance().getSinglePayListener().onFailed("", cpOrderId, -99999);
    }

    try {
      Activity host = SdkSession.getInstance().getActivity();
      SdkSession.getInstance().trackEvent(host, "p", "cancel");
      PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_PAY, host, PluginStatus.PAY_CANCEL,
              this.cpOrderId, owner.buildPayInfo("", cpOrderId));
    } catch (Exception e) {
      ErrorUtils.printExceptionInfo(e);
    }
  }
}
