/*
 * Holds the channel API object and runs channel start-up and exit. init obtains an IGPApi,
 * asynchronously through a callback on Android 6.0 (API 23) and later and directly below that,
 * then initChannel registers a logout observer and initializes the SDK with the app id and key
 * from custom params. The init result and the exit result are reported to TorsaTo's init and exit
 * listeners. Pay reads the same IGPApi through getIgpApi, and it stays null until init has
 * obtained it.
 */
package com.torsato.channel.guopan;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.torsato.TorsaTo;
import com.torsato.base.ISdkBase;
import com.torsato.error.ErrorUtils;

public class Sdk implements ISdkBase {

    /**
     * Built once when the class loads, from TorsaTo's getCcn value, and shared as the log tag
     * prefix by Lifecycle and Pay.
     */
    public static String prefix = "torsato." + TorsaTo.getInstance().getCcn() + ".";

    public String TAG = prefix + "sdk";

    private static volatile Sdk instance = null;
    /**
     * Never changed in this class, so isChannelHasExitDialog reports true.
     */
    private boolean exitDialog = true;

    private Sdk() {
    }

    public static Sdk getInstance() {
        if (instance == null) {
            synchronized (Sdk.class) {
                if (instance == null) {
                    instance = new Sdk();
                }
            }
        }
        return instance;
    }

    @Override
    public String getChannelVersion(){
        // Falls back to a fixed version string until init has stored an API object.
        return igpApi!=null?igpApi.getVersion(): "4.7.1.1";
    }

    @Override
    public boolean isChannelHasExitDialog() {
        return exitDialog;
    }

    /**
     * Package-private and written only by init, either directly or from the factory callback.
     */
    IGPApi igpApi = null;
    public IGPApi getIgpApi() {
        return igpApi;
    }

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            // On API 23 and above the API arrives in a callback, so initChannel is called inside
            // it, after the field is set, rather than straight after the request.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
                    @Override
                    public void onCallBack(IGPApi igpApi) {
                        Sdk.this.igpApi = igpApi;
                        initChannel(activity);
                    }
                });
            }else{
                // Below API 23 the API is returned at once and initChannel runs synchronously.
                igpApi = GPApiFactory.getGPApi();
                initChannel(activity);
            }
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }
    /**
     * Needs igpApi to be non-null. onCreate is called first, then the logout observer is
     * registered before initSdk, so a logout raised by the SDK reaches User.
     */
    final void initChannel(final Activity activity){
        igpApi.onCreate(activity);

        igpApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            @Override
            public void onSdkLogout() {
                // A logout raised inside the SDK is passed to User as a completed logout; account
                // switch events are ignored.
                User.getInstance().logoutSuccess();
            }

            @Override
            public void onSdkSwitchAccount() {
            }
        });

        // App id and key come from the framework's custom params; missing values are passed to
        // initSdk as returned.
        String gpId = TorsaTo.getInstance().getCustomParams("channel_app_id");
        String gpKey = TorsaTo.getInstance().getCustomParams("channel_app_key");
        igpApi.initSdk(activity, gpId, gpKey, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(GPSDKInitResult initResult) {
                // Only code 0 reports success and only codes 1 and 2 report failure; code 3 is
                // only logged and other codes are ignored, so for those no init listener method is
                // called.
                switch (initResult.mInitErrCode) {
                    case 0:
                        initSuccess();
                        break;
                    case 1:
                        initFailed("初始化网络错误");
                        break;
                    case 2:
                        initFailed("初始化配置错误");
                        break;
                    case 3:
                        Log.d(TAG, "游戏需要更新");
                        break;
                    default:
                        break;
                }
            }
        });
    }
    public void initSuccess(){
        Log.d(TAG, "initSuccess");
        if(TorsaTo.getInstance().getInitListener() != null) {
            TorsaTo.getInstance().getInitListener().onSuccess();
        }
    }
    public void initFailed(String msg){
        Log.e(TAG, "initFailed msg:"+msg);
        if(TorsaTo.getInstance().getInitListener() != null) {
            TorsaTo.getInstance().getInitListener().onFailed(msg);
        }
    }

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try {
            if(igpApi != null) {
                igpApi.exit(new IGPExitObsv() {
                    @Override
                    public void onExitFinish(GPExitResult exitResult) {
                        // Only result code 1 reports exit success; any other code leaves the
                        // listener uncalled.
                        switch (exitResult.mResultCode) {
                            case 1:
                                exitSuccess();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void exitSuccess() {
        Log.d(TAG, "exitSuccess");
        if(TorsaTo.getInstance().getExitListener() != null) {
            TorsaTo.getInstance().getExitListener().onSuccess();
        }
    }
    public void exitFailed(String msg) {
        Log.e(TAG, "exitFailed msg:"+msg);
        if(TorsaTo.getInstance().getExitListener() != null) {
            TorsaTo.getInstance().getExitListener().onFailed(msg);
        }
    }

    @Override
    public boolean callExtendApi(Activity activity, int apiCode) {
        return false;
    }

}
