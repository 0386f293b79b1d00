/*
 * Collapse button handler for WindowFloatViewOld. Guarded by the shared canClick flag, it shows
 * the "window" float view, then starts two animations toward the side given by isRight: the extend
 * view collapses and removes the float when done, while the icon rotates into the expand button.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;

/**
 * 点击收起按钮的回调
 */
class OldFloatViewCollapseListener implements View.OnClickListener {

    final WindowFloatViewOld floatView;

    OldFloatViewCollapseListener(WindowFloatViewOld floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        //用于防止多次点击扩展按钮和收起按钮触发动画，最终导致功能异常，动画操作时，禁止对两个按钮进行点击，动画结束时解除
        if (floatView.canClick) {
            // Cleared before either animation starts, so further taps on this or the expand button
            // are ignored until canClick is set true again, as OldFloatViewReadyCallback does.
            floatView.canClick = false;

            //显示浮标窗口
            BlocManager.showFloatView(floatView.activity, "window");

            //动画收起折叠图标
            floatView.animationView.toggleExtend(new OldFloatViewCollapseEndCallback(this), floatView.isRight);
            //动画将收起按钮修改为展开按钮
            floatView.rotateView(floatView.iconView, floatView.isRight, new OldFloatViewCollapseIconCallback(this));
        }
    }
}
