/*
 * Forwards the post view's close events to the browser view: onClose(true) resets the post view,
 * and onClose(false) asks the browser view to close; orientation changes are ignored.
 */
package org.cyritra.bloc.usercenter.view;

import org.cyritra.bloc.interfaces.PostCallback;

class BrowserPostCallback implements PostCallback {
    final BrowserView view;

    BrowserPostCallback(BrowserView view) {
        this.view = view;
    }

    @Override
    public void onClose(boolean flag) {
        if (flag) {
            view.resetPostLand();
        }
        else {
            view.tryClose(null);
        }
    }

    @Override
    public void onOrientationChange(int i) {
    }
}
