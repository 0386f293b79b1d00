/*
 * Shows a simple notice dialog with the given message and a single OK button on the host's
 * activity.
 */
package com.torsato.callback;

import com.torsato.agreement.DialogBuilder;
import com.torsato.core.GlobalFlags;

/**
 * 显示提示对话框
 */
class ShowDialogRunnable implements Runnable {
    final ServerClient host;
    final String message;

    ShowDialogRunnable(ServerClient host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        DialogBuilder dialogBuilder = new DialogBuilder(host.activity);
        dialogBuilder.setTitle("温馨提示").setMessage(message)
                .setPositiveButton("确定", null)
                .show();
        // Set right after show returns, not when the dialog is closed, since the OK button has no
        // listener.
        GlobalFlags.pending = true;
    }
}
