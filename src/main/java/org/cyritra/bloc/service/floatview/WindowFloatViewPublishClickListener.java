/*
 * Publish button handler for WindowFloatView: closes the expanded background window, opens the
 * user center window in mode 0, then records a float_publish event.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.CommonUtils;

/**
 * 发布按钮的点击回调
 */
class WindowFloatViewPublishClickListener implements View.OnClickListener {
    final WindowFloatView windowFloatView;

    WindowFloatViewPublishClickListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onClick(View v) {
        // 移除展开的背景窗口
        windowFloatView.windowManager.removeView(windowFloatView.bigBgView);
        // Cleared right after the background window is removed so the flag matches what is on
        // screen.
        windowFloatView.expanded = false;

        UserCenterWindow.getInstance(windowFloatView.activity).showWithMode(0);

        //发布按钮的点击上传
        CommonUtils.uploadEvent("float_publish", "1");
    }
}
