package com.torsato;

/**
 * Runnable that forwards a payment failure to the pay listener registered on TorsaTo at the moment
 * it runs.
 */
class PayFailedTask implements Runnable {
    final PayCallbackForwarder owner;
    final String code;
    final String message;

    PayFailedTask(PayCallbackForwarder forwarder, String code, String message) {
        owner = forwarder;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is re-read on each call, so a null listener simply drops the event.
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onFailed(code, message);
        }
    }
}
