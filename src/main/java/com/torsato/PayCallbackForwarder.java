package com.torsato;

import com.torsato.core.AppUtils;
import com.torsato.listener.IPayListener;

/**
 * Hands pay results to tasks on the main thread, so listeners can touch the UI.
 */
class PayCallbackForwarder implements IPayListener {
    final ActionPanel owner;

    PayCallbackForwarder(ActionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String orderId, String amount, String goodInfo) {
        AppUtils.runOnMainThread(new PaySuccessTask(this, orderId, goodInfo, amount));
    }

    @Override
    public void onFailed(String code, String msg) {
        AppUtils.runOnMainThread(new PayFailedTask(this, code, msg));
    }

    @Override
    public void onCancel(String orderId) {
        AppUtils.runOnMainThread(new PayCancelTask(this, orderId));
    }
}
