/*
 * Cut button handler for WindowFloatView: closes the expanded background window, records a
 * float_cutView event, and either takes a screenshot or, when the user center already holds six or
 * more images, shows the "window" float view again with a limit toast.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * 剪切按钮的点击回调
 */
class WindowFloatViewCutClickListener implements View.OnClickListener {

    final WindowFloatView windowFloatView;

    WindowFloatViewCutClickListener(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void onClick(View v) {
        // 移除展开的背景窗口
        windowFloatView.windowManager.removeView(windowFloatView.bigBgView);
        // Cleared right after the background window is removed so the flag matches what is on
        // screen.
        windowFloatView.expanded = false;

        //图片数量达到6个时不再截图
        int imageCount = UserCenterWindow.getInstance(windowFloatView.activity).getImageCount();

        //剪切按钮点击后上传
        CommonUtils.uploadEvent("float_cutView", "1");

        // The limit is inclusive: with 6 images no screenshot is taken, with 5 the screenshot
        // proceeds.
        if (imageCount >= 6) {
            BlocManager.showFloatView(windowFloatView.activity, "window");

            Toast.makeText(windowFloatView.activity, windowFloatView.activity.getResources().getString(
                    ResUtils.id(windowFloatView.activity, R.string.bloc_pic_num_limit)), Toast.LENGTH_SHORT).show();

        } else {
            // On this path the float view is not shown here; the screenshot callbacks show it
            // again on failure.
            windowFloatView.takeScreenshot();
        }
    }
}
