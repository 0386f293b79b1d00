/*
 * Runnable that, when run, asks the browser view to show the post view with a zero argument and an
 * empty array.
 */
package org.cyritra.bloc.usercenter.view;

class BrowserLoadRunnable implements Runnable {
    final BrowserView.WebEventListener host;

    BrowserLoadRunnable(BrowserView.WebEventListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.browserView.showPostLand(0, new String[0]);
    }
}
