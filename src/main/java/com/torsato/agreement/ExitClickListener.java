/*
 * Exit button of the reject alert: finishes the host activity, then System.exit(0) stops the rest
 * of the app too.
 */
package com.torsato.agreement;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final RejectClickListener rejectListener;

    ExitClickListener(RejectClickListener rejectListener) {
        this.rejectListener = rejectListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rejectListener.dialog.activity.finish();
        System.exit(0); // kill进程
    }
}
