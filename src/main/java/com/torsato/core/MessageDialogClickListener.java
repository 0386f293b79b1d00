/*
 * Click handler for ShowMessageDialog's close button; it adds no action of its own, since
 * AlertDialog buttons dismiss the dialog by default.
 */
package com.torsato.core;

import android.content.DialogInterface;

class MessageDialogClickListener implements DialogInterface.OnClickListener {

    final ShowMessageDialog owner;

    MessageDialogClickListener(ShowMessageDialog task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
