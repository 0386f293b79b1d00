/*
 * On each frame of a ValueAnimator whose values are WindowFloatView.FloatPoint, copies the point
 * into the WindowFloatView's window layout params and pushes them to its WindowManager, moving the
 * floating icon.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.ValueAnimator;

/**
 * 窗口隐藏到屏幕边上时的更新动画
 */
class WindowFloatViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WindowFloatView windowFloatView;

    WindowFloatViewAnimatorUpdateListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            WindowFloatView.FloatPoint f = (WindowFloatView.FloatPoint) animation.getAnimatedValue();
            // The int cast truncates toward zero, e.g. 12.7 becomes 12.
            windowFloatView.layoutParams.x = (int) f.x;
            windowFloatView.layoutParams.y = (int) f.y;

            // 更新悬浮球控件位置
            windowFloatView.windowManager.updateViewLayout(windowFloatView.view, windowFloatView.layoutParams);

        } catch (Exception e) {
            // A failure such as a value of another type or a view no longer attached is only
            // printed, so the animation keeps running.
            e.printStackTrace();
        }
    }
}
