package com.torsato.listener;

/**
 * Passes the three success values on in their original order; skipped when no listener is set.
 */
class SinglePaySuccessRunnable implements Runnable {
    final SinglePayListenerProxy proxy;
    final String result1;
    final String result2;
    final String result3;

    SinglePaySuccessRunnable(SinglePayListenerProxy proxy, String result1, String result2, String result3) {
        this.proxy = proxy;
        this.result1 = result1;
        this.result2 = result2;
        this.result3 = result3;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onSuccess(result1, result2, result3);
        }
    }
}
