/*
 * Hides the controller's loading dialog when run, but only if it exists and is showing; it clears
 * any loading-view animation first and swallows any exception.
 */
package com.torsato.core;

class DialogDismissRunnable implements Runnable {
	final LoadingDialogController controller;

	DialogDismissRunnable(LoadingDialogController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			if (controller.dialog == null || !controller.dialog.isShowing()) {
				return;
			}
			if (controller.loadingView != null) {
				controller.loadingView.clearAnimation();
			}
			controller.dialog.dismiss();
		} catch (Exception exception) {}
	}
}
