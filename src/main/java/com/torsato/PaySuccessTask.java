package com.torsato;

/**
 * Runnable that forwards a payment success to the pay listener registered on TorsaTo at the moment
 * it runs.
 */
class PaySuccessTask implements Runnable {
    final PayCallbackForwarder owner;
    final String sdkOrderId;
    final String cpOrderId;
    final String extra;

    PaySuccessTask(PayCallbackForwarder forwarder, String sdkOrderId, String cpOrderId, String extra) {
        owner = forwarder;
        this.sdkOrderId = sdkOrderId;
        this.cpOrderId = cpOrderId;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so a listener set in
        // between gets the result.
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onSuccess(sdkOrderId, cpOrderId, extra);
        }
    }
}
