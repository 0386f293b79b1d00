package com.torsato.listener;

/**
 * Forwards login notification success to the holder's callback, if one is set.
 */
class LoginNotifySuccessRunnable implements Runnable {
    final CallbackHolder holder;

    LoginNotifySuccessRunnable(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.callback != null) {
            holder.callback.onSuccess();
        }
    }
}
