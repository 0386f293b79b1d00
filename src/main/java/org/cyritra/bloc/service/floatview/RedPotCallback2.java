/*
 * Red-point message callback for WindowFloatView: for the key "gonglvspot" only, it asks
 * BlocManager whether that red point should show and sets the icon red point's visibility and
 * redPointShown to match.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.IRedPotCallBack;

/**
 * 红点消息到达的回调
 */
class RedPotCallback2 implements IRedPotCallBack {

    final WindowFloatView windowFloatView;

    RedPotCallback2(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    /**
     * A null content or any other key is ignored and leaves the red point as it is.
     */
    @Override
    public void onReceiveMessage(String content) {

        //消息过来简单的处理为是否有新消息的处理

        if (content != null && content.equals("gonglvspot")) {
            //显示红点，或消失
            if (BlocManager.isShowRedPot(windowFloatView.activity, "gonglvspot")) {
                // redPointShown follows the red point's visibility and is only updated when the red point
                // view exists.
                if (windowFloatView.iconRedPoint != null) {
                    windowFloatView.iconRedPoint.setVisibility(View.VISIBLE);
                    windowFloatView.redPointShown = true;
                }
            } else {
                if (windowFloatView.iconRedPoint != null) {
                    // Hiding uses INVISIBLE rather than GONE, so the red point keeps its space in
                    // the icon layout.
                    windowFloatView.iconRedPoint.setVisibility(View.INVISIBLE);
                    windowFloatView.redPointShown = false;
                }
            }
        }
    }
}
