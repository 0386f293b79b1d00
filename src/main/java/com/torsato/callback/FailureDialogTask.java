/*
 * Runnable that shows a single-button dialog with the given message on the LoginCheckCallback
 * host's context. Closing the dialog in any way triggers FailureDismissListener, which reports the
 * login failure to the host's listener using this task's code and message.
 */
package com.torsato.callback;

import com.torsato.agreement.DialogBuilder;

class FailureDialogTask implements Runnable {

   final LoginCheckCallback host;
   final String message;
   /**
    * Shown nowhere in the dialog; it is used only in the failure text that FailureDismissListener
    * builds.
    */
   final int code;

   FailureDialogTask(LoginCheckCallback host, String message, int code) {
      this.host = host;
      this.message = message;
      this.code = code;
   }

   @Override
   public void run() {
      DialogBuilder dialog = new DialogBuilder(this.host.context);
      dialog.withTitle("温馨提示");
      dialog.withMessage(this.message);
      dialog.withPositiveButton("确定", null);
      // the login failure is reported once the user closes the dialog
      dialog.setOnDismissListener(new FailureDismissListener(this));
      dialog.show();
   }
}
