package com.torsato.listener;

/**
 * Forwards a login notification failure message to the holder's callback, skipped when callback is
 * null.
 */
class LoginNotifyFailedRunnable implements Runnable {
    final CallbackHolder holder;
    final String message;

    LoginNotifyFailedRunnable(CallbackHolder holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        if (holder.callback != null) {
            holder.callback.onFailed(message);
        }
    }
}
