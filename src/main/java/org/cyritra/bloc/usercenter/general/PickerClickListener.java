package org.cyritra.bloc.usercenter.general;

import android.content.DialogInterface;

import org.cyritra.bloc.usercenter.util.FileUtils;

/**
 * Item 1 (camera) starts a capture intent with request code 0; any other item (album) starts a
 * chooser with request code 1.
 */
class PickerClickListener implements DialogInterface.OnClickListener {
    private final UserCenterActivity activity;

    PickerClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (which == 1) {
                // The intent is kept on the activity so the result handler can refer to it.
                activity.pickerIntent = FileUtils.createCaptureIntent();
                this.activity.startActivityForResult(this.activity.pickerIntent, 0);
            } else {
                this.activity.pickerIntent = FileUtils.createChooserIntent();
                this.activity.startActivityForResult(this.activity.pickerIntent, 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
