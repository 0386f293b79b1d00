package org.cyritra.bloc.usercenter.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens a small view's touch area by the given pixels on each side (left, top, right, bottom), through a
 * TouchDelegate on its parent; posted once the parent is laid out.
 */
class ViewRectTask implements Runnable {
    final View view;
    final int left;
    final int top;
    final int right;
    final int bottom;

    ViewRectTask(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        view.getHitRect(rect);
        rect.left -= left;
        rect.top -= top;
        rect.right += right;
        rect.bottom += bottom;
        ((View) view.getParent()).setTouchDelegate(new TouchDelegate(rect, view));
    }
}
