/*
 * Completes a Sina share after configuration is fetched. A non-empty app id from the RConfBean is
 * stored in ThirdSina.appKey, then the API obtained for that id shares the content. A null
 * RConfBean, which ShareConfigCallback passes on failure, ends the share without any report.
 */
package org.cyritra.bloc.third;

import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class SinaShareConfigCallback implements CallBack {
    final ThirdSina sina;
    final ShareContent content;

    SinaShareConfigCallback(ThirdSina sina, ShareContent content) {
        this.sina = sina;
        this.content = content;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCall(Object o) {
        ShareConfigResponse.RConfBean rConfBean = (ShareConfigResponse.RConfBean) o;
        if (rConfBean != null) {
            String appId = rConfBean.getAppId();
            if (!TextUtils.isEmpty(appId)) {
                ThirdSina.appKey = appId;
            }

            IWeiboShareAPI api = sina.getApi(appId);
            sina.shareContent(api, content);
        }
    }
}
