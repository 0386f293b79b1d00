package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;

/**
 * The button has turned: both menu buttons take taps again.
 */
class OldFloatViewExpandIconCallback implements Animation.AnimationListener {
    final OldFloatViewExpandListener listener;

    OldFloatViewExpandIconCallback(OldFloatViewExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of the turn sets canClick back; starting or repeating it leaves canClick as
        // it is.
        listener.floatView.canClick = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
