/*
 * Handles the auto-hide of WindowFloatViewOld's icon. Message 1 marks the float as alpha, dims the
 * icon to 20% and queues message 0 on hideHandler after 100 ms; message 0 sets a fixed -40 px
 * margin on the side given by isRight, pushing iconLayout past the screen edge. Other codes are
 * ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * 消息处理
 */
class WindowFloatViewOldHandler extends Handler {

    final WindowFloatViewOld windowFloatViewOld;

    WindowFloatViewOldHandler(WindowFloatViewOld windowFloatViewOld) {
        this.windowFloatViewOld = windowFloatViewOld;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            case 0: {

                // 隐藏
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) windowFloatViewOld.iconLayout.getLayoutParams();
                // Fixed 40 px shift whatever the icon's width; e.g. a 120 px icon keeps 80 px
                // visible.
                int offset = -40;
                if (windowFloatViewOld.isRight) {
                    // 悬浮球在屏幕右侧时，往右隐藏
                    SdkLogger.logInfoTagged("tom", "浮标在屏幕右侧，往右隐藏");
                    // setMargins replaces all four margins, so only the edge-side margin is
                    // non-zero afterwards.
                    layoutParams.setMargins(0, 0, offset, 0);

                } else {
                    // 悬浮球在屏幕左侧时
                    SdkLogger.logInfoTagged("tom", "浮标在屏幕左侧，往左隐藏");
                    layoutParams.setMargins(offset, 0, 0, 0);
                }

                // Setting the changed params back is what makes the view lay out again at the new
                // margin.
                windowFloatViewOld.iconLayout.setLayoutParams(layoutParams);

            }
            break;

            case 1: {

                windowFloatViewOld.isAlpha = true;

                windowFloatViewOld.iconLayout.setAlpha(0.2f);

                Message message = new Message();
                // Set explicitly even though a new Message starts with what 0.
                message.what = 0;
                // After 100 ms, hideHandler receives what 0.
                windowFloatViewOld.hideHandler.sendMessageDelayed(message, 100);
            }
            break;

            default:
                break;
        }
    }
}
