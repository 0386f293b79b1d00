/*
 * Shows a single-button DialogBuilder dialog with a fixed title and the caller's message. The
 * button label is fixed, and pressing it ends the process through RestartDialogClickListener.
 */
package com.torsato.core;

import android.content.Context;

import com.torsato.agreement.DialogBuilder;

final class RestartDialogTask implements Runnable {

    final Context context;
    final String message;

    /**
     * Any Context is accepted here, though the parameter is named activity.
     */
    RestartDialogTask(Context activity, String message) {
        this.context = activity;
        this.message = message;
    }

    @Override
    public void run() {
        new DialogBuilder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setSingleButton()
                .setPositiveButton("重  启", new RestartDialogClickListener(this))
                .show();
    }

}
