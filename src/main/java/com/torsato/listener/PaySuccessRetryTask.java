/*
 * Delayed follow-up of PaySuccessTask in single-pay mode. If a user is logged in, it resets the
 * proxy's check counter and starts a pay-result query with the current role id and both order ids.
 */
package com.torsato.listener;

import com.torsato.core.SdkSession;

class PaySuccessRetryTask implements Runnable {
  final PaySuccessTask owner;

  PaySuccessRetryTask(PaySuccessTask owner) {
    this.owner = owner;
  }

  public void run() {
    if (SdkSession.getInstance().getUserInfo() != null) {
      // 重置检查次数
      owner.owner.checkCount = 0;

      // 查询支付结果
      owner.owner.checkPayResult(SdkSession.getInstance().getRoleInfo().getRoleId(), owner.sdkOrderId, owner.cpOrderId);
    }
  }
}
