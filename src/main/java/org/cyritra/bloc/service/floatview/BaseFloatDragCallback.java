/*
 * Adapts FloatTouchListener drag events to a BaseFloat: every drag start and drag end is reported
 * to it, and while it is enabled each drag also moves its window view.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * 拖动
 */
class BaseFloatDragCallback implements FloatTouchListener.DragCallback {

    final BaseFloat baseFloat;

    BaseFloatDragCallback(BaseFloat baseFloat) {
        this.baseFloat = baseFloat;
    }

    @Override
    public void onDrag(View view, int x, int y) {
        baseFloat.onDragStart(view, x, y);

        //不可拖动时不响应拖动
        if (baseFloat.enabled) {
            //计算窗口的新位置xy
            //获取手点的位置
            int[] viewPos = new int[2];
            view.getLocationOnScreen(viewPos);
            //获取窗口的位置
            int[] windowPos = new int[2];
            baseFloat.view.getLocationOnScreen(windowPos);
            //根据窗口的位置和手指的位置计算窗口的新位置xy
            int newX = windowPos[0] - viewPos[0] + x;
            int newY = windowPos[1] - viewPos[1] + y;

            baseFloat.updatePosition(baseFloat.view, newX, newY);
        }
    }

    @Override
    public void onDragEnd(View view, int x, int y) {
        baseFloat.onDragEnd(view, x, y);
    }
}
