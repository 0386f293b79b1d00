/*
 * Positive-button handler for the AntiAddictionTask dialog; it dismisses the dialog first and then
 * starts real-name verification through the owner's controller.
 */
package com.torsato.callback;

import android.content.DialogInterface;
import android.util.Log;

class AntiAddictionVerifyListener implements DialogInterface.OnClickListener {

   final AntiAddictionTask task;

   AntiAddictionVerifyListener(AntiAddictionTask task) {
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Log.d(LoginController.TAG, "p touristStat...02");
      dialog.dismiss();
      // Every argument except the literal 1 and the task's code is read from the PayCheckCallback
      // owner or its controller, so those fields must already be set when the button is clicked.
      this.task.owner.controller.startRealNameVerify(this.task.owner.context, 1, this.task.owner.controller.verifyData, this.task.owner.orderInfo, this.task.owner.roleInfo, this.task.owner.extraData, this.task.code, this.task.owner.payListener);
   }
}
