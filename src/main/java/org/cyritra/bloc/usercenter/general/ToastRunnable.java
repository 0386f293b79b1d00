package org.cyritra.bloc.usercenter.general;

import android.widget.Toast;

/**
 * Shows the controller's toast on the main thread.
 */
class ToastRunnable implements Runnable {
    private final WebController controller;
    private final String message;

    ToastRunnable(WebController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        // Uses the controller's activity as context; posted to run on the main thread.
        Toast.makeText(controller.activity, message, Toast.LENGTH_SHORT).show();
    }
}
