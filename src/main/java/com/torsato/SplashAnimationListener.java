/*
 * Animation listener that chains splash images: when one image's animation ends, it hides that
 * image, clears the activity's animating flag and asks the activity to play the next index.
 */
package com.torsato;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SdkSplashActivity splashActivity;
    final int index;

    SplashAnimationListener(SdkSplashActivity splashActivity, int index) {
        this.splashActivity = splashActivity;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the image but keeps its layout space.
        splashActivity.splashView.setVisibility(View.INVISIBLE);
        splashActivity.animating = false;
        // Plays the following splash; for example, the end of splash 0 calls playSplash(1).
        splashActivity.playSplash(index + 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }
}
