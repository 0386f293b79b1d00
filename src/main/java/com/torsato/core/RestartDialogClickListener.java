/*
 * Button handler for RestartDialogTask's dialog: it dismisses the dialog and then ends the whole
 * process through System.exit(0), so nothing after the click runs.
 */
package com.torsato.core;

import android.content.DialogInterface;

class RestartDialogClickListener implements DialogInterface.OnClickListener {

    final RestartDialogTask owner;

    RestartDialogClickListener(RestartDialogTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
