package com.torsato.callback;

import android.text.TextUtils;

import com.torsato.core.AppUtils;

/**
 * Shows the server's tips to the player as toasts on the main thread.
 */
class MessageHandler {

    /**
     * Null or empty tips show nothing; others become a toast on the main thread.
     */
    void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            AppUtils.runOnUiThread(new ToastRunnable(this, message));
        }
    }
}
