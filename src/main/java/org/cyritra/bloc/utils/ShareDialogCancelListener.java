package org.cyritra.bloc.utils;

import android.content.DialogInterface;

/**
 * Cancelling the share dialog ends the share: the manager is released, which reports the callback
 * as cancelled.
 */
class ShareDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowShareDialogRunnable task;

    ShareDialogCancelListener(ShowShareDialogRunnable task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ShareManager.release();
    }
}
