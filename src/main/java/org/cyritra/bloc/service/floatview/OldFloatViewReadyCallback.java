/*
 * Animation-end callback that sets WindowFloatViewOld.canClick back to true, reopening the expand
 * and collapse buttons that their listeners lock while animating.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.ui.widget.AnimationView;

/**
 * 动画结束后允许点击的回调
 */
class OldFloatViewReadyCallback implements AnimationView.OnExtendListener {

    final WindowFloatViewOld floatView;

    OldFloatViewReadyCallback(WindowFloatViewOld floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onExtend() {
        floatView.canClick = true;
    }
}
