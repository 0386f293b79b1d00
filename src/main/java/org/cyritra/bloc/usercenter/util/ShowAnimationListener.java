package org.cyritra.bloc.usercenter.util;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

/**
 * The page has grown out of the button: the navigation bar shows and the container dims the game again.
 * Called with a null animator on API 19.
 */
class ShowAnimationListener implements Animator.AnimatorListener {
    final UserCenterWindow window;

    ShowAnimationListener(UserCenterWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (window.naviView != null) {
            window.naviView.setVisibility(View.VISIBLE);
        }
        if (window.container != null) {
            window.container.setBackgroundColor(Color.parseColor("#55000000"));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
