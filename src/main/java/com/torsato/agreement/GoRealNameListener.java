/*
 * Handles the popup's action button. It cancels the pending auto-hide, starts real-name
 * authentication unless this is the first launch, and then slides the popup out.
 */
package com.torsato.agreement;

import android.view.View;

import com.torsato.core.AppUtils;
import com.torsato.core.GlobalFlags;

class GoRealNameListener implements View.OnClickListener {
    final RealNamePopup popup;

    GoRealNameListener(RealNamePopup realNamePopup) {
        popup = realNamePopup;
    }

    public void onClick(View view) {
        // Removing hideTask first keeps the timer from calling animateOut a second time on a popup
        // that is already leaving.
        popup.handler.removeCallbacks(popup.hideTask);
        if(!GlobalFlags.firstLaunch) {
            AppUtils.startRealNameAuth(popup.mode, new RttStatusCallback(this));
        }

        popup.animateOut();

    }
}
