/*
 * On click, runs the ActionPanel's beforeSecondaryAction and then its onSecondaryAction, always in
 * that order.
 */
package com.torsato.agreement;

import android.view.View;

class SecondaryButtonListener implements View.OnClickListener {

    final ActionPanel dialog;

    SecondaryButtonListener(ActionPanel loginPanel) {
        dialog = loginPanel;

    }

    public void onClick(View view) {
        dialog.beforeSecondaryAction();
        dialog.onSecondaryAction();
    }
}
