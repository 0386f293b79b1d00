/*
 * Runnable that forwards a payment cancel for its order id to the pay listener TorsaTo holds when
 * it runs, or does nothing if none.
 */
package com.torsato;

class PayCancelTask implements Runnable {
    final PayCallbackForwarder owner;
    final String orderId;

    PayCancelTask(PayCallbackForwarder forwarder, String orderId) {
        owner = forwarder;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onCancel(orderId);
        }
    }
}
