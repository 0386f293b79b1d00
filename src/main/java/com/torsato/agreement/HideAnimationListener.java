/*
 * Completes the popup's slide-out: when the animator ends, the popup layout is detached from the
 * window manager.
 */
package com.torsato.agreement;

import android.animation.Animator;

class HideAnimationListener implements Animator.AnimatorListener {
    final RealNamePopup popup;

    HideAnimationListener(RealNamePopup realnamePopup) {
        popup = realnamePopup;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // removeView throws if the layout is no longer attached, for example after an earlier
        // removal; the exception is only printed.
        try {
            popup.windowManager.removeView(popup.layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
