/*
 * Runnable that logs and then shows a long toast with the given text, using the context from the
 * SdkSession singleton instead of one taken from the owner.
 */
package com.torsato.callback;

import android.util.Log;
import android.widget.Toast;

import com.torsato.core.SdkSession;

class ShowToastTask implements Runnable {

   final LoginController owner;
   final String text;

   ShowToastTask(LoginController host, String text) {
      this.owner = host;
      this.text = text;
   }

   @Override
   public void run() {
      Log.d(LoginController.TAG, "p c onFailed...");
      Toast.makeText(SdkSession.getInstance().getContext(), this.text, Toast.LENGTH_LONG).show();
   }
}
