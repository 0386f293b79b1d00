/*
 * Dialog button listener that closes whichever dialog delivered the click, whatever the button
 * index.
 */
package com.torsato.agreement;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final ActivationDialog dialog;

    DismissClickListener2(ActivationDialog activationDialog) {
        dialog = activationDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
