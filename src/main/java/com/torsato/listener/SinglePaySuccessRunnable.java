package com.torsato.listener;

/**
 * Delivers one single-pay success, with both order ids and the extra string, to the proxy's
 * listener, and does nothing when that listener is null.
 */
class SinglePaySuccessRunnable implements Runnable {
    final SinglePayListenerProxy proxy;
    final String sdkOrderId;
    final String cpOrderId;
    final String extra;

    SinglePaySuccessRunnable(SinglePayListenerProxy proxy, String sdkOrderId, String cpOrderId, String extra) {
        this.proxy = proxy;
        this.sdkOrderId = sdkOrderId;
        this.cpOrderId = cpOrderId;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onSuccess(sdkOrderId, cpOrderId, extra);
        }
    }
}
