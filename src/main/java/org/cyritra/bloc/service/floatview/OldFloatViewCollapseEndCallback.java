/*
 * Runs when the collapse animation started by OldFloatViewCollapseListener finishes and removes
 * the float through that listener's WindowFloatViewOld, so removal waits until the animation is
 * over.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.ui.widget.AnimationView;

/**
 * 点击折叠按钮动画结束时的回调，移除窗口
 */
class OldFloatViewCollapseEndCallback implements AnimationView.OnExtendListener {

    final OldFloatViewCollapseListener collapseListener;

    OldFloatViewCollapseEndCallback(OldFloatViewCollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    @Override
    public void onExtend() {
        collapseListener.floatView.removeFloat();
    }
}
