/*
 * Dismiss handler for the ErrorDialogTask dialog that reports the payment as failed to the owner's
 * pay listener.
 */
package com.torsato.callback;

import android.content.DialogInterface;
import android.util.Log;

class ErrorDismissListener implements DialogInterface.OnDismissListener {

   final ErrorDialogTask task;

   ErrorDismissListener(ErrorDialogTask task) {
      this.task = task;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      Log.d(LoginController.TAG, "p np...if dismiss");
      // The order id comes from the owner's orderInfo, and the text puts code before message, e.g.
      // code 1002 and message "x" give "code:1002,msg:x".
      this.task.owner.payListener.onFailed(this.task.owner.orderInfo.getCpOrderId(), "code:" + this.task.code + ",msg:" + this.task.message);
   }
}
