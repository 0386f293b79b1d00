/*
 * Cancels the owning share dialog when the close image wired in ShareDialog2.initView is tapped.
 */
package org.cyritra.bloc.third;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog2 dialog;

    CancelClickListener(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
