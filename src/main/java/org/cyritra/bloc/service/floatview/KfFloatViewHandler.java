/*
 * Handler for KfFloatView: a message with what 0 calls hideToEdge, and every other what value is
 * ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
class KfFloatViewHandler extends Handler {

    final KfFloatView kfFloatView;

    KfFloatViewHandler(KfFloatView kfFloatView) {
        this.kfFloatView = kfFloatView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Zero is the only code acted on, so senders must use it to request the edge hide.
            case 0:
                //隐藏窗口
                kfFloatView.hideToEdge();
                break;

            default:
                break;
        }
    }
}
