/*
 * Runs the deferred send for WeChatConfigCallback, using the callback's channel and content with
 * the API created after configuration.
 */
package org.cyritra.bloc.third;

import com.tencent.mm.opensdk.openapi.IWXAPI;

class WeChatSendRunnable implements Runnable {
    final WeChatConfigCallback callback;
    final IWXAPI api;

    WeChatSendRunnable(WeChatConfigCallback callback, IWXAPI api) {
        this.callback = callback;
        this.api = api;
    }

    @Override
    public void run() {
        callback.wechat.sendShare(callback.content, api);
    }
}
