package org.cyritra.bloc.usercenter.view;

import android.content.DialogInterface;

import org.cyritra.bloc.usercenter.util.FileUtils;

/**
 * The page's file chooser: album (item 0, request 20004) or camera (item 1, request 20003); the game's
 * Activity gets the result and hands it to UserCenterWindow.onActivityResultWithData.
 */
class BrowserChooseListener implements DialogInterface.OnClickListener {
    final BrowserView view;

    BrowserChooseListener(BrowserView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (which == 1) {
                view.activity.startActivityForResult(FileUtils.createCaptureIntent(), 20003);
            } else {
                view.activity.startActivityForResult(FileUtils.createChooserIntent(), 20004);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
