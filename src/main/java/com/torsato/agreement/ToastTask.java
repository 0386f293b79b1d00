/*
 * Runnable that shows its message as a long toast on the notice activity, reached through the
 * owning ActivationCallback.
 */
package com.torsato.agreement;

import android.widget.Toast;

class ToastTask implements Runnable {
    final ActivationCallback owner;
    final String message;

    ToastTask(ActivationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity, message, Toast.LENGTH_LONG).show();
    }
}
