package com.torsato.listener;

/**
 * Delivers one single-pay failure, with SDK order id, CP order id and code, to the proxy's
 * listener if it is non-null.
 */
class SinglePayFailedRunnable implements Runnable {
    final SinglePayListenerProxy proxy;
    final String sdkOrderId;
    final String cpOrderId;
    final int code;

    SinglePayFailedRunnable(SinglePayListenerProxy proxy, String sdkOrderId, String cpOrderId, int code) {
        this.proxy = proxy;
        this.sdkOrderId = sdkOrderId;
        this.cpOrderId = cpOrderId;
        this.code = code;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onFailed(sdkOrderId, cpOrderId, code);
        }
    }
}
