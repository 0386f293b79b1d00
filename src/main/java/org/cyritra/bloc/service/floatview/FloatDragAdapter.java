/*
 * Routes drag callbacks to a BaseFloat: each onDrag call first runs onDragStart, then moves the
 * view only while floatView.enabled is true, and the drop goes to onDragEnd.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

class FloatDragAdapter implements FloatTouchListener.DragCallback {

    final BaseFloat floatView;

    FloatDragAdapter(final BaseFloat floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDrag(View target, int l, int t) {
        floatView.onDragStart(target, l, t);
        if (floatView.enabled) {
            floatView.updatePosition(target, l, t);
        }
    }

    @Override
    public void onDragEnd(View target, int l, int t) {
        floatView.onDragEnd(target, l, t);
    }
}
