/*
 * Repeatedly copies the activity's current decor-view window token into the popup's layout
 * parameters and reapplies them. It reschedules itself every 500 ms until animateOut removes it
 * from the handler.
 */
package com.torsato.agreement;

import android.view.View;

class PopupRefreshTask implements Runnable {
    final RealNamePopup popup;

    PopupRefreshTask(RealNamePopup realNamePopup) {
        popup = realNamePopup;
    }

    public void run() {
        try {
            View view = popup.activity.getWindow().getDecorView();
            if (view != null) {
                popup.layoutParams.token = view.getWindowToken();
            }

            popup.windowManager.updateViewLayout(popup.layout, popup.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rescheduling sits outside the try, so a failed update does not end the loop.
        popup.handler.postDelayed(popup.refreshTask, 500L);
    }
}
