/*
 * Pay listener that ignores every result: the success, failure and cancel callbacks all have empty
 * bodies.
 */
package com.torsato;

import com.torsato.listener.IPayListener;

class NoOpPayListener implements IPayListener {
    final TorsaTo sdk;

    NoOpPayListener(TorsaTo sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(String orderId, String productId, String count) {
    }

    @Override
    public void onFailed(String orderId, String reason) {
    }

    @Override
    public void onCancel(String orderId) {
    }
}
