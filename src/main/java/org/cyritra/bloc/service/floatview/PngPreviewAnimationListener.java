/*
 * Ends the PNG screenshot preview: when the animation set finishes, it removes the overlay held by
 * PngScreenshotCallback and opens UserCenterWindow in mode 1 with that image path.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;

class PngPreviewAnimationListener implements Animation.AnimationListener {

    final PngScreenshotCallback parent;

    PngPreviewAnimationListener(final PngScreenshotCallback owner) {
        this.parent = owner;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        parent.owner.windowManager.removeView(parent.container);
        UserCenterWindow.getInstance(parent.owner.activity).showWithMode(
                1, parent.imagePath);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
