/*
 * Handles the callbacks the WeChat SDK delivers for one activity, and both callbacks finish that
 * activity.
 */
package org.cyritra.bloc.third.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

final class WXEventHandler implements IWXAPIEventHandler {

    final Activity activity;

    WXEventHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requests coming from WeChat are not processed; the activity is simply closed.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        this.activity.finish();
    }

    /**
     * Called when wx app callback to this application with corresponding
     * response.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // The error code is broadcast first, then the response goes to ThirdWeChat, and only after
        // that is the activity finished.
        Intent intent = new Intent();
        intent.setAction(BlocWXEntryActivity.WECAHT_SHARE);
        intent.putExtra("share_code", baseResp.errCode);
        activity.sendBroadcast(intent);
        BlocWXEntryActivity.onWxResp(activity, baseResp);
        activity.finish();
    }

}
