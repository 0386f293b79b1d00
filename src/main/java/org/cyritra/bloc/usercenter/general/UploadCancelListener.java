/*
 * Cancel listener for the activity's upload dialog. It logs the cancel, then answers each pending
 * file-chooser callback with null and clears it.
 */
package org.cyritra.bloc.usercenter.general;

import android.content.DialogInterface;

import org.cyritra.bloc.usercenter.util.SdkLogger;

class UploadCancelListener implements DialogInterface.OnCancelListener {
    private final UserCenterActivity activity;

    UploadCancelListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SdkLogger.warnTagged("UserCenterActivity", "onCancel");
        // The single-path and multi-path callbacks are checked separately. Each is answered with
        // null once and then set to null, so a later event cannot answer it again.
        if (this.activity.filePathCallback != null) {
            (this.activity.filePathCallback).onReceiveValue(null);
            this.activity.filePathCallback = null;
        }
        if (this.activity.filePathsCallback != null) {
            (this.activity.filePathsCallback).onReceiveValue(null);
            this.activity.filePathsCallback = null;
        }
    }

}
