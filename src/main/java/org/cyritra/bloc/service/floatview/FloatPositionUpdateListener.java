/*
 * Moves the small float along the path started by animateTo: on each frame the current Point2,
 * truncated to int, is written into the shared layoutParams and the view is laid out again.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.ValueAnimator;

class FloatPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WindowFloatViewOld floatView;

    FloatPositionUpdateListener(final WindowFloatViewOld floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any exception, for example from a view that was already removed, is printed and that
        // frame is skipped.
        try {
            // 更新view的位置
            floatView.layoutParams.x = (int) ((WindowFloatViewOld.Point2) valueAnimator.getAnimatedValue()).x;
            floatView.layoutParams.y = (int) ((WindowFloatViewOld.Point2) valueAnimator.getAnimatedValue()).y;
            floatView.windowManager.updateViewLayout(floatView.view, floatView.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
