package org.cyritra.bloc.usercenter.util;

import android.content.DialogInterface;

/**
 * The user chose to discard the post being written: the window closes.
 */
class CloseConfirmCallback implements DialogInterface.OnClickListener {
    final UserCenterWindow window;

    CloseConfirmCallback(UserCenterWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever button this is set on closes the window; which is not checked.
        window.close();
    }
}
