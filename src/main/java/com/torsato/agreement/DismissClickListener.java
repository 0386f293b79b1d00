/*
 * Dialog button listener that dismisses the dialog it is attached to and takes no other action.
 */
package com.torsato.agreement;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RealNameDialogTask owner;

    DismissClickListener(RealNameDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
