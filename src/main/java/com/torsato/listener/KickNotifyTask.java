/*
 * Runnable that forwards a kick code and message to the listener held by a KickListenerProxy,
 * skipping a null listener.
 */
package com.torsato.listener;

import com.torsato.error.ErrorUtils;

class KickNotifyTask implements Runnable {
  final KickListenerProxy proxy;

  final int code;

  final String msg;

  KickNotifyTask(KickListenerProxy proxy, int code, String msg) {
    this.proxy = proxy;
    this.code = code;
    this.msg = msg;
  }

  public void run() {
    // An exception from the caller's onKick is caught and printed, so it does not escape into
    // whatever thread runs this task.
    try {
      if (proxy.listener != null) {
        proxy.listener.onKick(this.code, this.msg);
      }
    } catch (Exception e) {
      ErrorUtils.printExceptionInfo(e);
    }
  }
}
