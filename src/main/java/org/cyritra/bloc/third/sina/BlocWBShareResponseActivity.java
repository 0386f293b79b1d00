/*
 * Receives share results that the Weibo SDK returns, passes them to ThirdSina.onResponse, then
 * closes itself. The static helpers keep the SDK handle in one shared field: onCreate creates and
 * registers it and handles the launching intent, onNewIntent reuses it for later intents, and
 * onDestroy clears it. The helpers take any Activity, so other activities can call them, but each
 * such activity must implement IWeiboHandler.Response because it is cast to that type.
 */
package org.cyritra.bloc.third.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.cyritra.bloc.third.ThirdSina;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.StringUtils;

public class BlocWBShareResponseActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Typed as Object and cast back where used; null means no handle is ready, so onNewIntent does
     * nothing.
     */
    private static Object api = null ;

    public static void onBlocResponse(BaseResponse baseResponse) {
        ThirdSina.onResponse(baseResponse);
    }

    public static void onCreate(Activity activity) {
        // With no app key set, nothing is created and api keeps whatever value it already had.
        if (!StringUtils.isEmpty(ThirdSina.appKey)) {
            try {
                IWeiboShareAPI wbApi = WeiboShareSDK.createWeiboAPI(
                        activity, ThirdSina.appKey);
                wbApi.registerApp();
                api = wbApi ;
                wbApi.handleWeiboResponse(activity.getIntent(), (IWeiboHandler.Response) activity) ;
            } catch (Throwable e) {
				e.printStackTrace();
                SdkLogger.logInfo(activity.getClass().getName()+" onCreate(...) err |"+e.toString());
                // 初始化新浪api失败
			}
        }
    }

    public static void onDestroy(Activity activity) {
        api = null ;
    }

    public static void onNewIntent(Activity activity,Intent intent) {
        if(api != null) {
            try {
                ((IWeiboShareAPI) api).handleWeiboResponse(intent, (IWeiboHandler.Response)activity);
            } catch (Throwable e) {
                e.printStackTrace();
                SdkLogger.logInfo(activity.getClass().getName()+" onNewIntent(...) err |"+e.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    @Override
    public void onResponse(BaseResponse baseResponse) {
        onBlocResponse(baseResponse);
        finish();
    }
}
