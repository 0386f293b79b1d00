/*
 * Picasso callback for the screenshot preview. On success it shrinks the loaded image to nothing
 * while sliding it right and down, and ScreenshotAnimationListener then tears down the overlay; on
 * error it removes the overlay at once and shows the "window" float view again.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.util.ScreenUtils;
import org.cyritra.bloc.utils.DisplayUtils;

/**
 * PicassoImage加载回调
 */
class ScreenshotImageLoadCallback implements Callback {

    final FrameLayout layout;
    final ImageView imageView;
    final ScreenshotCallback screenshotCallback;

    ScreenshotImageLoadCallback(ScreenshotCallback screenshotCallback, FrameLayout layout, ImageView imageView) {
        this.screenshotCallback = screenshotCallback;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // Shorter screen side, so the slide stays on screen in either orientation; e.g. on a
        // 1080x1920 screen at density 3, the image slides 1080 - 150 = 930 px down and 90 px
        // right.
        int maxLength = Math.min(ScreenUtils.getScreenHeight(screenshotCallback.windowFloatView.activity),
                ScreenUtils.getScreenWidth(screenshotCallback.windowFloatView.activity));

        // 平移动画效果
        TranslateAnimation translateAnimation = new TranslateAnimation(0, DisplayUtils.dip2px(
                screenshotCallback.windowFloatView.activity, 30), 0, maxLength
                - DisplayUtils.dip2px(screenshotCallback.windowFloatView.activity, 50));

        // No pivot is given, so the image shrinks toward its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f);

        // True makes every child animation share the set's linear interpolator set below.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new ScreenshotAnimationListener(this));
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(250);
        animationSet.setFillAfter(false);
        // FillBefore keeps the first frame (full size, no offset) visible during the 500 ms start
        // delay.
        animationSet.setFillBefore(true);

        animationSet.setRepeatMode(Animation.REVERSE);
        animationSet.setRepeatCount(Animation.INFINITE);

        // 动画前停留500ms
        animationSet.setStartOffset(500);

        // Cancel and reset clear any earlier run state of the set before it is started on the
        // image.
        animationSet.cancel();
        animationSet.reset();
        imageView.startAnimation(animationSet); // 启动动画
    }

    @Override
    public void onError() {
        screenshotCallback.windowFloatView.windowManager.removeView(layout);

        //显示悬浮窗口
        BlocManager.showFloatView(screenshotCallback.windowFloatView.activity, "window");
    }
}
