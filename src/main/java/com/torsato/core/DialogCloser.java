/*
 * Runnable that dismisses a LoadingDialogController's dialog if it is showing, then clears its
 * views, its dialog and the static shared instance.
 */
package com.torsato.core;

class DialogCloser implements Runnable {

    final LoadingDialogController host;

    DialogCloser(LoadingDialogController loadingDialogController) {
        this.host = loadingDialogController;
    }

    @Override
    public void run() {
        try {
            if (this.host.dialog != null && this.host.dialog.isShowing()) {
                this.host.dialog.dismiss();
            }
            // These references are cleared even when the dialog was already hidden or null.
            this.host.contentView  = null;
            this.host.loadingView  = null;
            this.host.dialog       = null;
            LoadingDialogController.instance = null;
        } catch (Exception e) {
            // nothing to do.
        }
    }
}
