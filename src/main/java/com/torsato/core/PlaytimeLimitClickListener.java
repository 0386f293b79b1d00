/*
 * Handles the only button of PlaytimeLimitDialog: it dismisses the dialog first, then reports
 * success to that dialog's listener with code 0 and an empty string.
 */
package com.torsato.core;

import android.content.DialogInterface;

class PlaytimeLimitClickListener implements DialogInterface.OnClickListener {

    final PlaytimeLimitDialog owner;

    PlaytimeLimitClickListener(PlaytimeLimitDialog task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.listener.onSuccess(0, "");
    }
}
