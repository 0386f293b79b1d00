/*
 * Forwards a click on the attached view to the held ActivationDialog's submitCode.
 */
package com.torsato.agreement;

import android.view.View;

class DialogActionListener implements View.OnClickListener {
    final ActivationDialog dialog;

    DialogActionListener(ActivationDialog activationDialog) {
        dialog = activationDialog;
    }

    public void onClick(View view) {
        dialog.submitCode();
    }
}
