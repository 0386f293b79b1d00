/*
 * Shows the given message as a short Toast over the session's current activity; post it to the UI
 * thread before it runs.
 */
package com.torsato.callback;

import android.widget.Toast;

import com.torsato.core.SdkSession;

/**
 * Toast 提示
 */
class ToastRunnable implements Runnable {
    final MessageHandler owner;
    final String message;

    ToastRunnable(MessageHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(SdkSession.getInstance().getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
