/*
 * When the dialog is cancelled, each of the browser view's two pending value callbacks that is set
 * receives null and is then cleared.
 */
package org.cyritra.bloc.usercenter.view;

import android.content.DialogInterface;

import org.cyritra.bloc.usercenter.util.SdkLogger;

class BrowserCancelListener implements DialogInterface.OnCancelListener {
    final BrowserView view;

    BrowserCancelListener(BrowserView view) {
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface di) {
        SdkLogger.warnTagged("BrowserView", "onCancel");
        if (view.uploadMessage != null) {
            view.uploadMessage.onReceiveValue(null);
            // Clearing after delivery means a later cancel will not call the same callback again.
            view.uploadMessage = null;
        }

        if (view.uploadMessages != null) {
            view.uploadMessages.onReceiveValue(null);
            view.uploadMessages = null;
        }
    }
}
