/*
 * Dismiss handler for the FailureDialogTask dialog that reports the login as failed to the host's
 * listener.
 */
package com.torsato.callback;

import android.content.DialogInterface;
import android.util.Log;

class FailureDismissListener implements DialogInterface.OnDismissListener {

   final FailureDialogTask task;

   FailureDismissListener(FailureDialogTask task) {
      this.task = task;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      Log.d(LoginController.TAG, "l np...if dismiss");
      // Unlike the payment case, no order id is passed; code 1002 with message "x" gives
      // "code:1002,msg:x".
      this.task.host.listener.onFailed("code:" + this.task.code + ",msg:" + this.task.message);
   }
}
