/*
 * Runs sendShare for a channel whose API already existed. ThirdWeChat.share posts it so the send
 * happens on the handler's thread rather than inside share.
 */
package org.cyritra.bloc.third;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cyritra.bloc.third.domain.ShareContent;

class WeChatShareRunnable implements Runnable {
    final ThirdWeChat wechat;
    final ShareContent content;
    final IWXAPI api;

    WeChatShareRunnable(ThirdWeChat wechat, ShareContent content, IWXAPI api) {
        this.wechat = wechat;
        this.content = content;
        this.api = api;
    }

    @Override
    public void run() {
        wechat.sendShare(content, api);
    }
}
