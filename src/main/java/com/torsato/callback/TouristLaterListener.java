/*
 * Negative-button handler for the TouristTipTask dialog; it dismisses the dialog and reports login
 * success right away with the task's user info.
 */
package com.torsato.callback;

import android.content.DialogInterface;
import android.util.Log;

class TouristLaterListener implements DialogInterface.OnClickListener {

   final TouristTipTask task;

   TouristLaterListener(TouristTipTask task) {
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Log.d(LoginController.TAG, "l touristStat...01");
      dialog.dismiss();
      this.task.listener.onSuccess(this.task.userInfo);
   }
}
