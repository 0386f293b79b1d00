/*
 * Picasso callback for the PNG preview that takeScreenshot builds inline when ScreenCapture is
 * unsupported; it holds the overlay, the image view and the file path. onSuccess animates the
 * image shrinking to nothing while it slides right and down, and PngPreviewAnimationListener then
 * removes the overlay and opens UserCenterWindow. onError removes the overlay and shows the small
 * float again.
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

class PngScreenshotCallback implements Callback {

    final WindowFloatViewOld owner;
    final FrameLayout container;
    final String imagePath;
    final ImageView imageView;

    PngScreenshotCallback(final WindowFloatViewOld owner, final FrameLayout container, final String imagePath, final ImageView imageView) {
        this.owner = owner;
        this.container = container;
        this.imagePath = imagePath;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // sh is the shorter screen side; if dip2px gives 90 for 30 and 150 for 50, then with
        // sh=1080 the image ends 90 px to the right and 930 px down while it scales to zero.
        int sh = Math.min(ScreenUtils.getScreenWidth(owner.activity), ScreenUtils.getScreenHeight(owner.activity));
        //创建位移动画效果
        TranslateAnimation translateAnimation = new TranslateAnimation(
                //a值 (动画在X方向上起始的绝对坐标)
                0,
                //b值 (动画在X方向上结束的绝对坐标)
                DisplayUtils.dip2px(owner.activity, 30),
                //c值 (动画在Y方向上起始的绝对坐标)
                0,
                //d值 (动画在Y方向上结束的绝对坐标)
                sh - DisplayUtils.dip2px(owner.activity, 50));
        //创建缩小动画效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f,
                0.0f);
        // Passing true shares the set's linear interpolator with both children, so scale and
        // translate run together over 250 ms after a 500 ms start delay.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new PngPreviewAnimationListener(this));
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(250);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setRepeatMode(Animation.REVERSE);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.setStartOffset(500L);
        animationSet.cancel();
        animationSet.reset();
        imageView.startAnimation(animationSet);
    }

    @Override
    public void onError() {
        // When the load fails, the overlay is removed and the small float is shown again.
        owner.windowManager.removeView(container);
        BlocManager.showFloatView(owner.activity, "window");
    }
}
