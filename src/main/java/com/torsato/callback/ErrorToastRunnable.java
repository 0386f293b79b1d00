/*
 * Shows the given message as a short Toast over the session's current activity; it is meant to run
 * on the UI thread, as AccountCheckRunnable posts it.
 */
package com.torsato.callback;

import android.widget.Toast;

import com.torsato.core.SdkSession;

/**
 * 错误提示 Toast
 */
class ErrorToastRunnable implements Runnable {
    final AccountCheckRunnable owner;
    final String message;

    ErrorToastRunnable(AccountCheckRunnable owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(SdkSession.getInstance().getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
