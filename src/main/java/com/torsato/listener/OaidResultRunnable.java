package com.torsato.listener;

/**
 * Delivers one OAID result string to the wrapper's listener when it is non-null; otherwise the
 * result is dropped.
 */
class OaidResultRunnable implements Runnable {
    final MainThreadResultListener wrapper;
    final String oaid;

    OaidResultRunnable(MainThreadResultListener wrapper, String oaid) {
        this.wrapper = wrapper;
        this.oaid = oaid;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onRet(oaid);
        }
    }
}
