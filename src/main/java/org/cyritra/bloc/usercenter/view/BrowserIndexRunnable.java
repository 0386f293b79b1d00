/*
 * Runnable that passes its stored index to the browser view callback's onProgress when run; the
 * callback must be non-null by then.
 */
package org.cyritra.bloc.usercenter.view;

class BrowserIndexRunnable implements Runnable {
    final BrowserView.WebEventListener host;
    final int index;

    BrowserIndexRunnable(BrowserView.WebEventListener host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        host.browserView.browserCallback.onProgress(index);
    }
}
