/*
 * Runnable that calls the wrapped channel-protocol listener's onAgree, logging under the proxy's
 * shared tag. It does nothing when no listener is set.
 */
package com.torsato.listener;

import android.util.Log;

class ProtocolChannelAgreeTask implements Runnable {
    final ProtocolChannelListenerProxy owner;

    ProtocolChannelAgreeTask(ProtocolChannelListenerProxy owner) {
        this.owner = owner;
    }

    public void run() {
        // 将同意事件回调给CP
        if (owner.listener != null) {
            Log.d(ProtocolChannelListenerProxy.logTag, "call onAgree1");
            owner.listener.onAgree();
        }
    }
}
