package org.cyritra.bloc.service.floatview;

import android.animation.Animator;

/**
 * Once the service button has slid to its edge, the countdown to half-hiding it starts again.
 */
class KfFloatViewAnimatorListener implements Animator.AnimatorListener {
    final KfFloatView floatView;

    KfFloatViewAnimatorListener(KfFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs at the end of each slide; a cancelled Animator also reaches onAnimationEnd, so the
        // timer restarts then too.
        floatView.startTimer();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
