/*
 * Base for the WeChat callback activity: on creation and on each new intent it hands the intent to
 * the WeChat SDK together with a fresh WXEventHandler, which reports the result and finishes the
 * activity. The SDK handle lives in one static field that onCreate sets and onDestroy clears, and
 * onNewIntent does nothing while it is null. The static helpers can also be driven from another
 * activity, and onWxResp passes each response on to ThirdWeChat.handleResponse.
 */
package org.cyritra.bloc.third.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cyritra.bloc.third.ThirdWeChat;

public abstract class BlocWXEntryActivity extends Activity {

    /**
     * Broadcast action sent by WXEventHandler.onResp; receivers read the result code from the
     * share_code extra.
     */
    public final static String WECAHT_SHARE = "wechat_share";

    private static Object api = null ;

    private static Object createEventHandler(Activity activity) {
        return new WXEventHandler(activity);
    }

    public static void onCreate(Activity activity) {
        try {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, ThirdWeChat.appId);
            api = wxapi ;
            wxapi.handleIntent(activity.getIntent(),(IWXAPIEventHandler) createEventHandler(activity));
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(Activity activity) {
        api = null ;
    }

    public static void onNewIntent(Activity activity,Intent intent) {
        if(api != null) {
            try {
                ((IWXAPI)api).handleIntent(intent,(IWXAPIEventHandler) createEventHandler(activity));
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void onWxResp(Activity activity,BaseResp baseResp) {
        ThirdWeChat.handleResponse(activity,baseResp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntent(this,intent);
    }
}
