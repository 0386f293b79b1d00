package com.torsato.listener;

/**
 * Passes the failure values on unchanged; skipped when no listener is set.
 */
class SinglePayFailedRunnable implements Runnable {
    final SinglePayListenerProxy proxy;
    final String result1;
    final String message;
    final int code;

    SinglePayFailedRunnable(SinglePayListenerProxy proxy, String result1, String message, int code) {
        this.proxy = proxy;
        this.result1 = result1;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onFailed(result1, message, code);
        }
    }
}
