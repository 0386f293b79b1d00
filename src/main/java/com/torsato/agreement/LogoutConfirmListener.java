/*
 * Confirm button of a logout prompt. It dismisses the prompt, lets ActivityRouter react to the
 * logout for the dialog's activity, then asks the SDK to log out.
 */
package com.torsato.agreement;

import android.content.DialogInterface;

import com.torsato.TorsaTo;
import com.torsato.core.SdkSession;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final ActivationDialog dialog;

    LogoutConfirmListener(ActivationDialog activationDialog) {
        dialog = activationDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityRouter.onLogout(dialog.activity);
        // The SDK logout is given the session's current activity, which need not be the same
        // object as dialog.activity.
        TorsaTo.getInstance().logout(SdkSession.getInstance().getActivity());

    }
}
