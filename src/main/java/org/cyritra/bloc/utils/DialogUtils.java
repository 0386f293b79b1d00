package org.cyritra.bloc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Wait dialogs.
 */
public class DialogUtils {

    /**
     * Shows a spinning, non-cancelable-by-touch progress dialog and returns it.
     */
    public static Dialog showProgressDialog(Activity activity, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
