/*
 * Dialog listener for the switch-account button: it dismisses the prompt, closes the notice panel,
 * clears the first-launch flag, then logs out through TorsaTo with the session's current activity.
 */
package com.torsato.agreement;

import android.content.DialogInterface;

import com.torsato.TorsaTo;
import com.torsato.core.GlobalFlags;
import com.torsato.core.SdkSession;

class SwitchAccountListener implements DialogInterface.OnClickListener {
    final RealNameDialogTask owner;

    SwitchAccountListener(RealNameDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.closePanel();
        GlobalFlags.firstLaunch = false;
        TorsaTo.getInstance().logout(SdkSession.getInstance().getCurrentActivity());
    }
}
