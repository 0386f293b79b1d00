package org.cyritra.bloc.usercenter.util;

import android.animation.Animator;

import org.cyritra.bloc.BlocManager;

/**
 * The page has shrunk into the button: its window is taken off the screen (the page is kept for the next
 * show) and the menu button comes back.
 */
class HideAnimationListener implements Animator.AnimatorListener {
    final UserCenterWindow window;

    HideAnimationListener(UserCenterWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // Only a container still attached is removed; WindowManager throws on a view it does
            // not hold.
            if (window.container != null && window.container.getParent() != null) {
                window.windowManager.removeView(window.container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the removal failed.
        UserCenterWindow.shown = false;
        BlocManager.showFloatView(window.activity, "window");
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
