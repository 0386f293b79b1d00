/*
 * Shows a non-cancelable AlertDialog with a fixed title, the given message and one close button.
 * TipDialogClickListener reads exitOnClose when that button is pressed and, if true, finishes the
 * activity and exits the process.
 */
package com.torsato.core;

import android.app.Activity;
import android.app.AlertDialog;

final class ShowTipDialog implements Runnable {

    final Activity activity;
    final String message;
    /**
     * Must be non-null, because TipDialogClickListener unboxes it on click.
     */
    final Boolean exitOnClose;

    ShowTipDialog(Activity activity, String message, Boolean exitOnClose) {
        this.activity = activity;
        this.message = message;
        this.exitOnClose = exitOnClose;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("关闭", new TipDialogClickListener(this));
        builder.show();
    }

}
