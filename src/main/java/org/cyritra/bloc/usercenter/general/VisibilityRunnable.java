package org.cyritra.bloc.usercenter.general;

/**
 * Sets the progress bar's visibility on the main thread.
 */
class VisibilityRunnable implements Runnable {
    private final WebController controller;
    private final int visibility;

    VisibilityRunnable(WebController controller, int visibility) {
        this.controller = controller;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // With no progress bar the change is skipped.
        if (controller.progressBar != null) {
            controller.progressBar.setVisibility(visibility);
        }
    }
}
