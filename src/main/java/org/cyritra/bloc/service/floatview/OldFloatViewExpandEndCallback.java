/*
 * Runs when the expand animation started by OldFloatViewExpandListener finishes and removes the
 * float through that listener's WindowFloatViewOld, so removal waits for the animation to end.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.ui.widget.AnimationView;

/**
 * 点击扩展按钮动画结束时的回调，移除窗口
 */
class OldFloatViewExpandEndCallback implements AnimationView.OnExtendListener {

    final OldFloatViewExpandListener expandListener;

    OldFloatViewExpandEndCallback(OldFloatViewExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    public void onExtend() {
        expandListener.floatView.removeFloat();
    }
}
