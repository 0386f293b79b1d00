package org.cyritra.bloc.usercenter.view;

import android.content.DialogInterface;

import org.cyritra.bloc.interfaces.CallBack;

/**
 * The user chose to discard the post being written: the post view goes and the pending close goes on.
 */
class BrowserCloseRunnable implements DialogInterface.OnClickListener {
    final BrowserView view;
    final CallBack<Boolean> close;

    BrowserCloseRunnable(BrowserView view, CallBack<Boolean> close) {
        this.view = view;
        this.close = close;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.resetPostLand();
        if (close != null) {
            close.onCall(true);
        }
    }
}
