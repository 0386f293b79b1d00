/*
 * Positive-button handler for the TouristTipTask dialog; it dismisses the dialog and then asks the
 * owning LoginController to run tourist real-name verification.
 */
package com.torsato.callback;

import android.content.DialogInterface;
import android.util.Log;

class TouristCompleteListener implements DialogInterface.OnClickListener {

   final TouristTipTask task;

   TouristCompleteListener(TouristTipTask task) {
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Log.d(LoginController.TAG, "l touristStat...02");
      dialog.dismiss();
      // The login listener is passed on, so the login result is left to verifyTouristRealName
      // rather than reported here.
      this.task.owner.verifyTouristRealName(1, this.task.json, this.task.userInfo, this.task.listener);
   }
}
