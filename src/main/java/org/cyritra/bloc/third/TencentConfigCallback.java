package org.cyritra.bloc.third;

import android.text.TextUtils;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

/**
 * Saves the fetched QQ app id and shares again; a null bean or an empty id ends the share with no
 * listener call (the retry toast has been shown).
 */
class TencentConfigCallback implements CallBack {
    final ThirdTencent tencent;
    final OnShareListener listener;
    final ShareContent content;

    TencentConfigCallback(ThirdTencent tencent, OnShareListener listener, ShareContent content) {
        this.tencent = tencent;
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void onCall(Object o) {
        // The callback is raw, so o is cast; anything but an RConfBean throws ClassCastException.
        ShareConfigResponse.RConfBean rConfBean = (ShareConfigResponse.RConfBean) o;
        if (rConfBean != null && !TextUtils.isEmpty(rConfBean.getAppId())) {
            // Kept both in the static field and in prefs under QQ_APP_ID.
            ThirdTencent.appId = rConfBean.getAppId();
            tencent.prefs.putString("QQ_APP_ID", ThirdTencent.appId);
            // share runs again with the id set; the listener hears the outcome from that share.
            tencent.share(content, listener);
        }
    }
}
