/*
 * Handles the auto-hide of WindowFloatView's icon. Message 1 marks the float transparent, dims the
 * icon to 20% alpha and queues a what-0 message on hideHandler. Message 0 pushes iconLayout half
 * its measured width past the screen edge on the side given by atRight, using a negative margin.
 * Other codes are ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * 消息处理
 */
class WindowFloatViewHandler extends Handler {

    final WindowFloatView windowFloatView;

    WindowFloatViewHandler(WindowFloatView windowFloatView) {
        this.windowFloatView = windowFloatView;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            case 0: {
                // 隐藏
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) windowFloatView.iconLayout.getLayoutParams();
                WindowManager windowManager = (WindowManager) windowFloatView.activity.getSystemService(Context.WINDOW_SERVICE);

                // Before the icon is measured its width is 0, so a fixed 40 px shift is used; e.g.
                // a 120 px wide icon is shifted 60 px, hiding half of it.
                int offset = windowFloatView.iconLayout.getMeasuredWidth();
                if(offset > 0){
                    offset = offset / 2;
                } else {
                    offset = 40;
                }

                if (windowFloatView.atRight) {
                    // 悬浮球在屏幕右侧时，往右隐藏
                    SdkLogger.logInfoTagged("tom", "浮标在屏幕右侧，往右隐藏");
                    // setMargins replaces all four margins, so any earlier margin on iconLayout is
                    // lost.
                    layoutParams.setMargins(0, 0, -offset, 0);

                } else {
                    // 悬浮球在屏幕左侧时
                    SdkLogger.logInfoTagged("tom", "浮标在屏幕左侧，往左隐藏");
                    layoutParams.setMargins(-offset, 0, 0, 0);
                }

                // Setting the changed params back is what makes the view lay out again at the new
                // margin.
                windowFloatView.iconLayout.setLayoutParams(layoutParams);
            }
            break;

            case 1: {

                // transparent is set together with the 0.2 alpha so the float's own state records
                // that the icon is dimmed.
                windowFloatView.transparent = true;

                windowFloatView.iconLayout.setAlpha(0.2f);

                Message message1 = new Message();
                // A message with what 0 is sent after 1 ms to hideHandler.
                windowFloatView.hideHandler.sendMessageDelayed(message1, 1);
            }
            break;

            default:
                break;
        }
    }
}
