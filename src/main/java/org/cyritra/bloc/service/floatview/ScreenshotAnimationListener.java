/*
 * Listens on the screenshot preview animation; when it ends, the full-screen preview layout is
 * removed from the WindowManager and the user center window opens in mode 1 with the screenshot
 * path. Start and repeat events do nothing.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;

/**
 * 移除截屏动画的回调
 */
class ScreenshotAnimationListener implements Animation.AnimationListener {

    final ScreenshotImageLoadCallback imageCallback;

    ScreenshotAnimationListener(ScreenshotImageLoadCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The overlay is removed first so it is gone before the user center window is shown over
        // the activity.
        imageCallback.screenshotCallback.windowFloatView.windowManager.removeView(imageCallback.layout);

        //打开发送截屏
        UserCenterWindow.getInstance(imageCallback.screenshotCallback.windowFloatView.activity).showWithMode(
                1, imageCallback.screenshotCallback.screenshotPath);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
