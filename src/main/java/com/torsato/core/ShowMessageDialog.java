/*
 * Builds and shows a plain AlertDialog with the given title and message and one close button
 * handled by MessageDialogClickListener. Since AlertDialog needs the UI thread, run() must execute
 * on it. The dialog is cancelable, so the back key also closes it.
 */
package com.torsato.core;

import android.app.Activity;
import android.app.AlertDialog;

final class ShowMessageDialog implements Runnable {

    final Activity activity;
    final String title;
    final String message;

    ShowMessageDialog(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("关闭", new MessageDialogClickListener(this));
        builder.show();
    }
}
