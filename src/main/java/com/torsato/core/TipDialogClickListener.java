/*
 * Click handler for ShowTipDialog's button: when the owner's exitOnClose is true, it finishes the
 * activity and exits the process; otherwise the dialog simply closes.
 */
package com.torsato.core;

import android.content.DialogInterface;

class TipDialogClickListener implements DialogInterface.OnClickListener {

    final ShowTipDialog owner;

    TipDialogClickListener(ShowTipDialog task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (owner.exitOnClose) {
            owner.activity.finish();
            System.exit(0);
        }
    }
}
