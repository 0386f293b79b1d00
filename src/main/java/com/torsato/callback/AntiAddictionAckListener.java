/*
 * Click handler for the negative button of the dialog built by AntiAddictionTask; it logs the
 * click and then only dismisses the dialog.
 */
package com.torsato.callback;

import android.content.DialogInterface;
import android.util.Log;

class AntiAddictionAckListener implements DialogInterface.OnClickListener {

   final AntiAddictionTask task;

   AntiAddictionAckListener(AntiAddictionTask task) {
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Log.d(LoginController.TAG, "p touristStat...01");
      dialog.dismiss();
   }
}
