/*
 * Handles the reject button: it records the protocol as not agreed, then shows a cancelable alert
 * on the host activity.
 */
package com.torsato.agreement;

import android.app.AlertDialog;
import android.view.View;

import com.torsato.core.AppUtils;

class RejectClickListener implements View.OnClickListener {
    final AgreementDialog dialog;

    RejectClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.setProtocolAgreed(dialog.context, false);
        // Continue reading has no listener, so it only closes the alert and the agreement dialog
        // stays open; Exit goes to ExitClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity)
                .setTitle("提示")
                .setMessage("若拒绝相关协议，将会退出游戏。")
                .setCancelable(true)
                .setPositiveButton("继续阅读", null)
                .setNeutralButton("退出", new ExitClickListener(this));

        builder.show();
    }
}
