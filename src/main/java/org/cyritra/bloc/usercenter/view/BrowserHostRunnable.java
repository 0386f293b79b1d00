/*
 * Runnable that, when run, tells the browser view's callback to close if one is set, printing and
 * swallowing any exception the callback throws.
 */
package org.cyritra.bloc.usercenter.view;

class BrowserHostRunnable implements Runnable {
    final BrowserView.WebEventListener host;

    BrowserHostRunnable(BrowserView.WebEventListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            if (host.browserView.browserCallback != null) {
                host.browserView.browserCallback.onClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
