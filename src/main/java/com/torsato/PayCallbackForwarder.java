/*
 * Receives payment results as an IPayListener and reposts each one, with its arguments, to the UI
 * thread as a task holding this forwarder.
 */
package com.torsato;

import com.torsato.core.AppUtils;
import com.torsato.listener.IPayListener;

class PayCallbackForwarder implements IPayListener {
    /**
     * The owning TorsaTo, reachable by posted tasks through the forwarder they receive.
     */
    final TorsaTo owner;

    PayCallbackForwarder(TorsaTo owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String orderId, String amount, String goodInfo) {
        AppUtils.runOnUiThread(new PaySuccessTask(this, orderId, amount, goodInfo));
    }

    @Override
    public void onFailed(String code, String msg) {
        AppUtils.runOnUiThread(new PayFailedTask(this, code, msg));
    }

    @Override
    public void onCancel(String orderId) {
        AppUtils.runOnUiThread(new PayCancelTask(this, orderId));
    }
}
