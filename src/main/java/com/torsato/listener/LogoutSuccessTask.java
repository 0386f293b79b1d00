/*
 * Notifies the caller's logout listener of success when one is set. It then runs the AFTER_LOGOUT
 * plugin hook with LOGOUT_SUCCESS on the session's current activity.
 */
package com.torsato.listener;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;
import com.torsato.core.SdkSession;

class LogoutSuccessTask implements Runnable {
  final LogoutListenerProxy owner;

  LogoutSuccessTask(LogoutListenerProxy owner) {
    this.owner = owner;
  }

  public void run() {
    if (owner.listener != null)
      owner.listener.onSuccess();

    // 调用玩法逻辑
    PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGOUT, SdkSession.getInstance().getActivity(),
            PluginStatus.LOGOUT_SUCCESS);
  }
}
