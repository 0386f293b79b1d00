/*
 * Once the popup's slide-in ends, schedules the window refresh loop after 500 ms and the automatic
 * slide-out after 3 seconds on the popup's handler.
 */
package com.torsato.agreement;

import android.animation.Animator;

class ShowAnimationListener implements Animator.AnimatorListener {
    final RealNamePopup popup;

    ShowAnimationListener(RealNamePopup realNamePopup) {
        popup = realNamePopup;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        popup.handler.postDelayed(popup.refreshTask, 500L);
        // Posting the hide here means the 3 s count starts when the banner is fully in view rather
        // than when show was called.
        popup.handler.postDelayed(popup.hideTask, 3000L);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
