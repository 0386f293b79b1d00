/*
 * Ends the JPEG screenshot preview: when the shrink-and-slide animation finishes, it removes the
 * full-screen overlay from the window manager and opens UserCenterWindow in mode 1 with the saved
 * image path.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;

class JpgPreviewAnimationListener implements Animation.AnimationListener {

    final JpgPreviewCallback parent;

    JpgPreviewAnimationListener(final JpgPreviewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        parent.parent.owner.windowManager.removeView(parent.container);
        UserCenterWindow.getInstance(parent.parent.owner.activity).showWithMode(
                1, parent.parent.imagePath);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
