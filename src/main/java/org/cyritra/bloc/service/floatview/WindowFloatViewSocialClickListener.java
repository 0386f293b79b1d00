/*
 * Experience list button handler for WindowFloatView: closes the expanded background window, opens
 * the entrance tactic screen through BlocManager, then records a float_scoial event under that
 * exact name.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.utils.CommonUtils;

/**
 * 经验清单按钮的点击回调
 */
class WindowFloatViewSocialClickListener implements View.OnClickListener {

    final WindowFloatView windowFloatView;

    WindowFloatViewSocialClickListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onClick(View v) {
        // 移除展开的背景窗口
        windowFloatView.windowManager.removeView(windowFloatView.bigBgView);
        // Cleared right after the background window is removed so the flag matches what is on
        // screen.
        windowFloatView.expanded = false;

        // 拉起经验清单
        BlocManager.showEntranceTactic(windowFloatView.activity);

        //经验清单点击后上传
        CommonUtils.uploadEvent("float_scoial", "1");
    }
}
