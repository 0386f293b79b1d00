/*
 * Runs a protocol agreement: calls onAgree on the ProtocolListenerProxy's listener, and logs
 * first, only when that listener is non-null.
 */
package com.torsato.listener;

import android.util.Log;

class AgreeRunnable implements Runnable {
    final ProtocolListenerProxy holder;

    AgreeRunnable(ProtocolListenerProxy holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.listener != null) {
            Log.d("frameLib", "call onAgree");
            holder.listener.onAgree();
        }
    }
}
