package org.cyritra.bloc.usercenter.general;

/**
 * Runs the built "javascript:vue...." call in the page, on the main thread.
 */
class CallJsRunnable implements Runnable {
    private final WebController controller;
    private final StringBuilder script;

    CallJsRunnable(WebController controller, StringBuilder script) {
        this.controller = controller;
        this.script = script;
    }

    @Override
    public void run() {
        // The page may be gone by the time this runs; the call is then dropped.
        if (controller.webView != null) {
            controller.webView.loadUrl(script.toString());
        }
    }
}
