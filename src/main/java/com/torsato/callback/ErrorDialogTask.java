/*
 * Runnable that shows a single-button dialog with the given message on the PayCheckCallback
 * owner's context. Closing the dialog in any way triggers ErrorDismissListener, which reports the
 * payment failure to the owner's pay listener using this task's code and message.
 */
package com.torsato.callback;

import com.torsato.agreement.DialogBuilder;

class ErrorDialogTask implements Runnable {

   final PayCheckCallback owner;
   final String message;
   /**
    * Shown nowhere in the dialog; it is used only in the failure text that ErrorDismissListener
    * builds.
    */
   final int code;

   ErrorDialogTask(PayCheckCallback owner, String message, int code) {
      this.owner = owner;
      this.message = message;
      this.code = code;
   }

   @Override
   public void run() {
      DialogBuilder dialog = new DialogBuilder(this.owner.context);
      dialog.withTitle("温馨提示");
      dialog.withMessage(this.message);
      dialog.withPositiveButton("确定", null);
      // the payment failure is reported once the user closes the dialog
      dialog.setOnDismissListener(new ErrorDismissListener(this));
      dialog.show();
   }
}
