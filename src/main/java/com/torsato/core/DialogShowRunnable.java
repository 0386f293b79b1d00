/*
 * Shows the controller's loading dialog for the given context, creating it if absent, then starts
 * the loading animation once the dialog is visible; exceptions are swallowed.
 */
package com.torsato.core;

import android.content.Context;

class DialogShowRunnable implements Runnable {
	final LoadingDialogController controller;
	final Context context;

	DialogShowRunnable(LoadingDialogController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (controller.dialog == null) {
				controller.createDialog(context);
			}
			// 上下文变化时重新创建对话框
			if (LoadingDialogController.currentContext != context) {
				// A dialog still showing for the old context is dismissed before a new one is
				// built for this context.
				if (controller.dialog.isShowing()) {
					controller.dialog.dismiss();
					controller.createDialog(context);
				} else {
					controller.createDialog(context);
				}
			}
			// Nothing more happens if there is still no dialog or it is already visible, so
			// running this twice does not show it twice.
			if (controller.dialog == null || controller.dialog.isShowing()) {
				return;
			}
			controller.dialog.show();
			if (controller.loadingView == null || controller.loadingAnimation == null) {
				return;
			}
			controller.loadingView.startAnimation(controller.loadingAnimation);
		} catch (Exception exception) {}


	}
}
