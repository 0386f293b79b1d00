/*
 * On each frame of a ValueAnimator whose values are KfFloatView.FloatPoint, copies the point into
 * the KfFloatView's window layout params and pushes them to its WindowManager, moving the view.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.ValueAnimator;

/**
 * 窗口隐藏到屏幕边上时的更新动画
 */
class KfFloatViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final KfFloatView kfFloatView;

    KfFloatViewAnimatorUpdateListener(KfFloatView kfFloatView) {
        this.kfFloatView = kfFloatView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            KfFloatView.FloatPoint f = (KfFloatView.FloatPoint) animation.getAnimatedValue();
            // The int cast truncates toward zero, e.g. 12.7 becomes 12.
            kfFloatView.layoutParams.x = (int) f.x;
            kfFloatView.layoutParams.y = (int) f.y;

            // 更新悬浮球控件位置
            kfFloatView.windowManager.updateViewLayout(kfFloatView.view, kfFloatView.layoutParams);

        } catch (Exception e) {
            // A failure such as a value of another type or a view no longer attached is only
            // printed, so the animation keeps running.
            e.printStackTrace();
        }
    }
}
