/*
 * Passes a logout failure message to the caller's listener when one is set. It then runs the
 * AFTER_LOGOUT plugin hook with LOGOUT_FAILED on the session's current activity.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class LogoutFailedTask implements Runnable {
  final LogoutListenerProxy owner;

  final String message;

  LogoutFailedTask(LogoutListenerProxy owner,String message) {
    this.owner = owner;
    this.message = message;
  }

  public void run() {
    if (owner.listener != null)
      owner.listener.onFailed(message);

    // 调用玩法逻辑
    PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGOUT, SdkSession.getInstance().getActivity(),
            PluginStatus.LOGOUT_FAILED);
  }
}
