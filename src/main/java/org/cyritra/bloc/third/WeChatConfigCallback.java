/*
 * Finishes a WeChat share after configuration is fetched. It stores a non-empty app id in
 * ThirdWeChat.appId and saves id and secret to the channel's prefs. Then it gets or creates the
 * API and posts sendShare on the channel's handler. A null RConfBean ends the share without
 * telling the listener.
 */
package org.cyritra.bloc.third;

import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class WeChatConfigCallback implements CallBack {
    final ThirdWeChat wechat;
    final ShareContent content;

    WeChatConfigCallback(ThirdWeChat wechat, ShareContent content) {
        this.wechat = wechat;
        this.content = content;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCall(Object o) {
        ShareConfigResponse.RConfBean rConfBean = (ShareConfigResponse.RConfBean) o;
        if (rConfBean != null) {
            String appId = rConfBean.getAppId();
            String appSecret = rConfBean.getAppSecret();
            if (!TextUtils.isEmpty(appId)) {
                ThirdWeChat.appId = appId;
            }

            // Both values are written even when empty, so an empty id from the server replaces the
            // stored one.
            wechat.prefs.putString("WE_CHAT_APP_ID", appId);
            wechat.prefs.putString("WE_CHAT_APP_SECRET", appSecret);
            IWXAPI api = wechat.createApi(ThirdWeChat.appId);
            wechat.handler.post(new WeChatSendRunnable(this, api));
        }
    }
}
