package org.cyritra.bloc.usercenter.general;

/**
 * Runnable that calls onReset on the bridge controller's listener when one is set, and otherwise
 * does nothing.
 */
class StopJobRunnable implements Runnable {
    private final WebController.JsBridge bridge;

    StopJobRunnable(WebController.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.controller.listener != null) {
            bridge.controller.listener.onReset();
        }
    }

}
