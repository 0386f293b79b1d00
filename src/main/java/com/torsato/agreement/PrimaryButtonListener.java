/*
 * Forwards a click to the held ActionPanel's onPrimaryAction.
 */
package com.torsato.agreement;

import android.view.View;

class PrimaryButtonListener implements View.OnClickListener {

    final ActionPanel dialog;

    PrimaryButtonListener(ActionPanel loginPanel) {
        dialog = loginPanel;
    }

    public void onClick(View view) {
        dialog.onPrimaryAction();
    }
}
