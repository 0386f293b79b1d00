package org.cyritra.bloc.usercenter.util;

import android.animation.Animator;

/**
 * As ShowAnimationListener, then the page opens its post view in this mode (1: with the screenshot in args).
 */
class ShowAfterListener extends ShowAnimationListener {
    final int mode;
    final String[] args;

    ShowAfterListener(UserCenterWindow window, int mode, String[] args) {
        super(window);
        this.mode = mode;
        this.args = args;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (UserCenterWindow.browserView != null) {
            UserCenterWindow.browserView.showPostLand(mode, args);
        }
    }
}
