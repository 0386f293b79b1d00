/*
 * Runs a game launcher's startup and runtime around one shared instance: a Handler receives
 * integer message codes and calls the matching private step, and each step ends by queuing the
 * next. The startup chain goes from showing the splash image or logo video, through an update
 * check and a network settings prompt, to creating the embedded web view and checking core
 * resources, and ends by triggering login. After login, a URL message loads the game page. The
 * splash image is hidden only once that page has been requested and the resource version data is
 * ready. The same instance forwards game events, payments and permission results to the host's
 * interface object, wraps a local database of resource versions, and offers helpers for links,
 * error reports and saving screenshots.
 */
package com.raldenor.dhlibrary.dh.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixbevex.hero.R;
import com.ixbevex.hero.utils.X5WebView;
import com.google.gson.JsonObject;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.raldenor.dhlibrary.dh.CrashDialog;
import com.raldenor.dhlibrary.dh.autoupdateversion.AutoUpdateAPK;
import com.raldenor.dhlibrary.dh.autoupdateversion.DialogHelper;
import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.network.MyDownloadManager;
import com.raldenor.dhlibrary.dh.network.MyHttpUtil;
import com.raldenor.dhlibrary.dh.utils.Base64BitmapUtil;
import com.raldenor.dhlibrary.dh.utils.CommonUtil;
import com.raldenor.dhlibrary.dh.utils.CrashHandler;
import com.raldenor.dhlibrary.dh.utils.DatabaseManager;
import com.raldenor.dhlibrary.dh.utils.MyLogger;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;
import com.raldenor.dhlibrary.dh.utils.MySqliteHelper;
import com.raldenor.dhlibrary.dh.utils.RaldenorHelper;
import com.raldenor.dhlibrary.dh.utils.RaldenorStepHelper;
import com.raldenor.dhlibrary.dh.utils.TxCallBackListener;
import com.raldenor.dhlibrary.dh.utils.UniqueIdUtil;
import com.raldenor.dhlibrary.werb.permissionschecker.PermissionChecker;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;

import android.support.annotation.NonNull;
import org.json.JSONObject;

import tech.gujin.toast.ToastUtil;

/**
 * 天禧联运SDK入口类
 */
public class RaldeNorSDK extends RaldeNorBaseSDK {
    /**
     * Single shared instance, created lazily by getInstance and read by the static handler class;
     * every message is ignored while it is still null.
     */
    private static RaldeNorSDK raldeNorSDK = null;
    /**
     * Host-supplied handler stored by initGameActivity; notifySDKMsg and notifySDKEmptyMsg drop
     * their messages while it is null.
     */
    private static RaldeNorSDKHandler raldeNorSDKHandler = null;
    /**
     * Last URL received through SDK_MSG_SHOW_WEB; replaced each time that message carries an
     * object.
     */
    public static String webViewUrl = null;

    /**
     * Codes 101 to 107 form the startup chain: 101 queues 102, 102 queues 103 after a passed
     * update check, 103 queues 104, and 104 builds the web view and queues 105. Code 106 is queued
     * by initCoreResourceFinished, and 107 loads the game page.
     */
    public static final int SDK_MSG_SDK_PLAY = 101;  //开始SDK播放
    public static final int SDK_MSG_CHECK_APK = 102;  //开始检测apk是否更新
    public static final int SDK_MSG_CHECK_ABI = 103;  //开始检测so是否需要更新
    public static final int SDK_MSG_ADD_XWALK_VIEW = 104; //加载xwalk
    public static final int SDK_MSG_CHECK_CORERES = 105;   //检测核心资源包
    public static final int SDK_MSG_ALL_READY = 106;   //所有初始化完成，可以开始登陆获取数据逻辑
    public static final int SDK_MSG_SHOW_WEB = 107;  //显示webview网页
    public static final int SDK_START_UP_ALL_DOWNLOADS = 201;  //开始其它资源包下载
    public static final int SDK_PAUSE_ALL_DOWNLOADS = 202;   //暂停所有下载
    /**
     * These small codes go through the same handler as the 10x codes; their value 1 is shared with
     * AR_CHECK_UPDATE, which this class uses only as a callback value and activity request code.
     */
    public static final int SDK_MSG_BACK2HOME = 1;
    public static final int SDK_MSG_EXJSCODE = 2;
    public static final int SDK_MSG_SET_TXUPDATE = 3;
    public static final int SDK_MSG_VERSION_VS_INITED = 4;

    public static final int SDK_MSG_SHOW_LONG_TIPS = 5;
    public static final int SDK_MSG_SHOW_TIPS = 6;

    public static final int SDK_MSG_SET_UPDATE_PROGRESS = 7;

    /**
     * Callback value from the update dialog that means the check passed, and also the request code
     * for the network settings screen, so onActivityResult can restart the check.
     */
    public static final int AR_CHECK_UPDATE = 1;
    public static final int SDK_MSG_HIDE_BG_IMG = 10401;
    public static final int SDK_MSG_TRY_GET_CDN = 10601;

    /**
     * Session id stored for callers through setSession and getSession; it starts at 0.
     */
    private Long session = 0L;
    private int versionCode = 0;
    private String versionName = "";
    private boolean isDebug;
    private X5WebView mWebView = null;
    /**
     * Cleared by the first showWebView call, so the "logging in" status text is shown only once
     * per instance.
     */
    private boolean isFirstLogin = true;
    /**
     * Time of the last accepted login click; together with loginBtnReady it drives the 3000 ms
     * cooldown in onLoginBtnClick.
     */
    private long lastClickTime = 0;
    /**
     * Set only by allReady; until then onLoginBtnClick shows a wait tip instead of logging in.
     */
    private boolean isInited; //是否已经初始化完毕
    /**
     * True allows an immediate login click; false forces the click to wait out the cooldown since
     * lastClickTime.
     */
    private boolean loginBtnReady = true; //登陆按钮是否已经准备完毕，如果准备完毕就可以点击
    private TxJSInterface jsInterface;  //js接口

    private Button loginBtn;
    private ImageView bgImage;
    private TextView txUpdate;  //更新文本提示
    private ProgressBar updateProgress;  //更新进度条
    private VideoView video;
    private RelativeLayout relativeLayout;

    /**
     * Gate for hideBgImage: the splash image is hidden only after showWebView has set this, and
     * only once per setting.
     */
    private volatile boolean isWaitingHideImg = false;  //是否等待隐藏引导页图片

    private MySqliteHelper mySqliteHelper;
    private DatabaseManager databaseManager;

    //加载权限申请工具
    private PermissionChecker permissionChecker;
    /**
     * Permission list passed to the permission checker; it stays empty until setAppPermissions or
     * one of the apply methods replaces it.
     */
    private String[] PERMISSIONS = new String[0];


    /**
     * Created in the instance initializer, so the no-argument Handler constructor binds it to the
     * Looper of the thread that first calls getInstance; all step methods dispatched below run on
     * that thread.
     */
    Handler mySDKHandler = new MySDKHandle();

    /**
     * Double-checked lazy creation under the class lock; every call after the first returns the
     * same object.
     */
    public static RaldeNorSDK getInstance() {
        if (raldeNorSDK == null) {
            synchronized (RaldeNorSDK.class) {
                if (raldeNorSDK == null) {
                    raldeNorSDK = new RaldeNorSDK();
                }
            }
        }
        return raldeNorSDK;
    }

    /**
     * Static, so it holds no reference to an outer instance; it reaches the SDK only through the
     * static singleton field.
     */
    private static class MySDKHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before the singleton exists fall through without any action.
            if (raldeNorSDK != null) {
                switch (msg.what) {
                    case SDK_MSG_BACK2HOME:
                        raldeNorSDK.back2HomePage();
                        break;
                    case SDK_MSG_EXJSCODE:
                        if (msg != null && msg.obj != null) {
                            raldeNorSDK.executeJavaScript(msg.obj.toString());
                        }
                        break;
                    case SDK_MSG_SET_TXUPDATE:
                        // An empty SDK_MSG_SET_TXUPDATE hides the status text, which is how
                        // initCoreResourceFinished and onVersionVsInited clear it.
                        if (msg != null && msg.obj != null) {
                            raldeNorSDK.setTxUpdateText(msg.obj.toString());
                        } else {
                            raldeNorSDK.setTxUpdateText(null);
                        }
                        break;
                    case SDK_MSG_VERSION_VS_INITED:
                        raldeNorSDK.onVersionVsInited();
                        break;
                    case SDK_MSG_SHOW_LONG_TIPS:
                        if (msg != null && msg.obj != null) {
                            raldeNorSDK.showTipsLong(msg.obj.toString());
                        }
                        break;
                    case SDK_MSG_SHOW_TIPS:
                        if (msg != null && msg.obj != null) {
                            raldeNorSDK.showTips(msg.obj.toString());
                        }
                        break;
                    case SDK_MSG_SET_UPDATE_PROGRESS:
                        // Same convention for the progress bar: an empty message hides it, and a
                        // string such as "45" sets it.
                        if (msg != null && msg.obj != null) {
                            raldeNorSDK.setMyUpdateProgress(msg.obj.toString());
                        } else {
                            raldeNorSDK.setMyUpdateProgress(null);
                        }
                        break;
                    // The string is required for the message to be handled, but startSDKPlay does
                    // not use its value.
                    case SDK_MSG_SDK_PLAY:  //开始播放logo
                        if (msg != null && msg.obj != null) {
                            raldeNorSDK.startSDKPlay(msg.obj.toString());
                        }
                        break;
                    case SDK_MSG_CHECK_APK:  //检测apk版本是否更新
                        raldeNorSDK.checkApkUpdate();
                        break;
                    case SDK_MSG_CHECK_ABI:  //是否需要更新so
                        raldeNorSDK.checkCPIabi();
                        break;
                    case SDK_MSG_ADD_XWALK_VIEW:  //初始化加载xwalk
                        raldeNorSDK.addWebView2Stage();
                        break;
                    case SDK_MSG_CHECK_CORERES:
                        raldeNorSDK.checkCoreRes();
                        break;
                    case SDK_MSG_ALL_READY:
                        // The CDN request is queued before allReady runs, but it is handled only
                        // after this case returns, so login is triggered first and the CDN lookup
                        // follows.
                        sendEmptyMessage(SDK_MSG_TRY_GET_CDN);  //所有初始化完毕后，再发出请求获取cdn地址
                        raldeNorSDK.allReady();
                        break;
                    case SDK_MSG_SHOW_WEB:
                        if (msg != null && msg.obj != null) {
                            // Resetting the check flag lets the first resource request of the
                            // newly loaded page hide the splash image again when local caching is
                            // off.
                            webViewUrl = msg.obj.toString();
                            RaldenorConfig.isEnableLocalCacheChecked = false;
                            raldeNorSDK.showWebView(webViewUrl);
                        }
                        break;
                    case SDK_MSG_TRY_GET_CDN: //尝试动态获取cdn地址
                        //从PHP服务器上获取cdn资源地址
                        if (RaldenorConfig.GAME_RES_CDN_GET_URL != null) {
                            MyLogger.i("尝试从PHP接口获取cdn资源服务器地址");
                            // The response body is parsed as JSON. A non-empty "data" string is
                            // taken as the resource server address and handed to
                            // MyResourceHelper.initVersionVs; parse errors are only logged.
                            RaldenorHelper.sendPhpGet(RaldenorConfig.GAME_RES_CDN_GET_URL, new TxCallBackListener() {
                                @Override
                                public void OnCallBack(int code, String reson) {
                                    try {
                                        JSONObject obj = new JSONObject(reson);
                                        if (obj != null) {
                                            if (obj.has("data")) {
                                                String cdnUrl = obj.getString("data");
                                                if (cdnUrl != null && !cdnUrl.isEmpty()) {
                                                    MyLogger.i("获取资源服务器地址成功:" + cdnUrl);
                                                    MyResourceHelper.initVersionVs(cdnUrl);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyLogger.e("获取资源服务器异常:" + e.getMessage());
                                    }
                                }
                            });
                        } else {
                            MyLogger.i("由于没有配置PHP获取cdn资源服务器的接口地址，所以跳过提前获取cdn地址");
                        }
                        break;
                    case SDK_START_UP_ALL_DOWNLOADS:   //开始其它下载
                        raldeNorSDK.startUpAllDownloads();
                        break;
                    case SDK_PAUSE_ALL_DOWNLOADS:   //暂停所有下载
                        raldeNorSDK.pauseAllDownloads();
                        break;
                    // Still subject to the isWaitingHideImg gate, so this does nothing before
                    // showWebView.
                    case SDK_MSG_HIDE_BG_IMG:   //要求隐藏引导页
                        MyLogger.i("SDK_MSG_HIDE_BG_IMG ");
                        raldeNorSDK.hideBgImage();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    /**
     * 添加进度显示消息
     *
     * @param p_progress
     */
    private void setMyUpdateProgress(String p_progress) {
        // Null hides the bar. A non-numeric string leaves the bar visible with its old value,
        // because the parse error is swallowed.
        if (updateProgress != null) {
            if (p_progress != null) {
                updateProgress.setVisibility(View.VISIBLE);
                try {
                    // The bar's maximum is set to 100 in initViewUI, so "45" fills it 45 percent.
                    int progress = Integer.parseInt(p_progress);
                    updateProgress.setProgress(progress);
                } catch (Exception e) {
                }
            } else {
                updateProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 添加显示消息
     *
     * @param info
     */
    private void setTxUpdateText(String info) {
        // Null hides the text view instead of setting empty text.
        if (txUpdate != null) {
            if (info != null) {
                txUpdate.setVisibility(View.VISIBLE);
                txUpdate.setText(info);
            } else {
                txUpdate.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 所有准备工作已经完成
     */
    @Override
    synchronized protected void allReady() {
        // Marks the SDK ready so clicks are accepted, starts the click clock, and triggers the
        // first login without a button press.
        super.allReady();
        isInited = true;
        lastClickTime = System.currentTimeMillis();
        raldeNorInterface.txLogin();
    }

    /**
     * 执行JS代码
     *
     * @param jsCode
     */
    private void executeJavaScript(String jsCode) {
        if (mWebView != null) {
            // The string is passed to loadUrl unchanged, so it runs as script only when it carries
            // the javascript: scheme.
            mWebView.loadUrl(jsCode);
        }
    }

    /**
     * 创建webview并添加到界面上
     */
    private void addWebView2Stage() {
        // Keeps a single web view per instance; onDestroy nulls the field, so a later call would
        // build a new one.
        if (mWebView != null) {
            MyLogger.i("mXWalkView当前已经初始化过了");
        } else {
            // Built from the activity stored by initGameActivity, so that call must come first.
            mWebView = new X5WebView(activity, null);
            WebViewClient client = new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    MyLogger.i("onPageStarted");
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    MyLogger.i("onPageFinished");
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any certificate error cancels the request rather than proceeding with the
                    // load.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation is loaded in this same view rather than handed to another
                    // app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    WebResourceResponse response;
                    // With local cache off, nothing is intercepted. The flag makes only the first
                    // request after each page load post the hide messages, which are queued to the
                    // SDK handler rather than changing views here.
                    if (!RaldenorConfig.isEnableLocalCache) {
                        //未开启本地缓存时，第一次请求就隐藏引导页
                        if (!RaldenorConfig.isEnableLocalCacheChecked) {
                            RaldenorConfig.isEnableLocalCacheChecked = true;
                            RaldeNorSDK.getInstance().sendEmptyMessage2SDK(SDK_MSG_HIDE_BG_IMG);
                            RaldeNorSDK.getInstance().sendEmptyMessage2SDK(SDK_MSG_SET_TXUPDATE);
                        }
                        response = null;
                    } else {
                        // a resource whose current version is on storage comes from there
                        response = MyResourceHelper.getLocalResponse(webResourceRequest.getUrl().toString());
                        // Resources not found locally fall through to the default network load.
                        if (response == null) {
                            response = super.shouldInterceptRequest(webView, webResourceRequest);
                        }
                    }
                    return response;
                }
            };
            mWebView.setWebViewClient(client);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Index 0 places the web view beneath the other children, so the splash image, login
            // button and progress views are drawn on top of it.
            relativeLayout.addView(mWebView, 0, params);
            MyLogger.i("是否开启了硬件加速" + mWebView.isHardwareAccelerated());
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            jsInterface = new TxJSInterface();
            // Exposes jsInterface to page script under the global name txApp.
            mWebView.addJavascriptInterface(jsInterface, "txApp");
            // Continues the startup chain: the core resource check is queued only once the web
            // view exists.
            sendEmptyMessage2SDK(SDK_MSG_CHECK_CORERES);
        }
    }

    /**
     * 获取WebView,方便开发者使用
     *
     * @return
     */
    public X5WebView getWebView() {
        return mWebView;
    }

    /**
     * 点击开始游戏按钮后，显示游戏
     */
    private void showWebView(String p_url) {
        // Arms the hide gate before anything can call hideBgImage for this page.
        raldeNorSDK.isWaitingHideImg = true;
        // If version data is still pending, the image stays until SDK_MSG_VERSION_VS_INITED or the
        // first intercepted request calls hideBgImage.
        if (!MyResourceHelper.isNeedInitVersionVs()) {
            hideBgImage();  //version.vs已经处理完毕(消息4已经到达)，直接隐藏引导页
        }
        if (loginBtn != null) {
            loginBtn.setVisibility(View.INVISIBLE);
        }
        if (mWebView != null) {
            MyLogger.i(p_url);
            mWebView.loadUrl(p_url);
            // Undoes the pauseTimers call from back2HomePage when returning to the game.
            mWebView.resumeTimers();
        }
        if (isFirstLogin) {
            isFirstLogin = false;
            sendMessage2SDK(SDK_MSG_SET_TXUPDATE, "正在登入游戏...");
        }
    }

    /**
     * 版本号比较完毕
     */
    private void onVersionVsInited() {
        // Hides the image only if showWebView has already armed the gate; otherwise the image
        // stays and only the status text is cleared.
        hideBgImage();
        sendEmptyMessage2SDK(SDK_MSG_SET_TXUPDATE);
    }

    /**
     * 隐藏引导页
     */
    private void hideBgImage() {
        // Each arming allows at most one hide, so repeated hide messages after that change
        // nothing.
        if (isWaitingHideImg && bgImage != null) {
            isWaitingHideImg = false;
            bgImage.setVisibility(View.GONE);   //隐藏引导页图片
        }
    }

    /**
     * 开始播放SDKLogo
     *
     * @param videoRaw
     */
    private void startSDKPlay(String videoRaw) {
        MyLogger.i("startSDKPlay");
        if (bgImage != null) {
            bgImage.setVisibility(View.VISIBLE);
        }
        // Goes straight to the update check without playing a video; showVideoView reaches the
        // same step when its video completes.
        sendEmptyMessage2SDK(SDK_MSG_CHECK_APK);     //检测APK是否更新
    }

    /**
     * 播放logo视频
     *
     * @param videoRaw
     */
    private void showVideoView(String videoRaw) {
        // Requires initViewUI to have stored video and loginBtn.
        super.showVideoView();
        video.setVisibility(View.VISIBLE);
        loginBtn.setVisibility(View.INVISIBLE);
        String uriPath = "android.resource://" + activity.getPackageName() + "/" + videoRaw;
        Uri uri = Uri.parse(uriPath);
        String videoPath = uri.toString();
        video.setVideoPath(videoPath);
        // The white background covers the view until the first frame renders, and the info
        // listener then makes it transparent.
        video.setBackgroundColor(Color.WHITE);
        video.setZOrderOnTop(true);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                MediaPlayer.OnInfoListener listener = new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            video.setBackgroundColor(Color.TRANSPARENT); // 开始渲染后背景设为透明
                        }
                        return true;
                    }
                };
                mp.setOnInfoListener(listener);
                mp.start();
                mp.setLooping(false);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // After the logo ends, the splash image is shown again and the chain continues
                // with the update check.
                bgImage.setVisibility(View.VISIBLE);
                sendEmptyMessage2SDK(SDK_MSG_CHECK_APK);     //检测APK是否更新
            }
        });
        video.start();
    }

    private void checkApkUpdate() {
        // Requires initViewUI; hides the logo video and shows the login button before checking.
        video.setVisibility(View.GONE);
        loginBtn.setVisibility(View.VISIBLE);
        RaldenorStepHelper.sendSimpleStep(RaldenorHelper.APP_UPDATE_CHECK);
        MyLogger.i("checkApkUpdate");
        // When update handling is turned off in config, the chain skips straight to
        // SDK_MSG_CHECK_ABI.
        if (RaldenorConfig.isHandleUpdateAPK) {
            //APK版本更新检测
            if (isOpenNetwork(activity)) {
                new AutoUpdateAPK(activity, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        // Any value other than AR_CHECK_UPDATE is treated as a refused update: a
                        // step is reported and the activity is closed.
                        if (value == AR_CHECK_UPDATE) {
                            RaldenorStepHelper.sendSimpleStep(RaldenorHelper.APP_UPDATED);
                            sendEmptyMessage2SDK(SDK_MSG_CHECK_ABI);     //开始检测so是否需要更新
                        } else {
                            ToastUtil.show("取消更新操作，退出应用", true);
                            RaldenorStepHelper.sendSimpleStep(RaldenorHelper.APP_UPDATED, RaldenorHelper.EXTRA_CANCEL_UPDATE_APK);
                            activity.finish();
                        }
                    }
                });
            } else {
                ToastUtil.show("网络未打开", true);
                // The dialog opens network settings with request code AR_CHECK_UPDATE, so
                // onActivityResult re-sends SDK_MSG_CHECK_APK on return.
                settingNetwork(activity, AR_CHECK_UPDATE);
                RaldenorStepHelper.sendSimpleStep(RaldenorHelper.APP_UPDATED, 1);
            }
        } else {//开始CPI和abi检测
            //开始检测so是否需要更新
            sendEmptyMessage2SDK(SDK_MSG_CHECK_ABI);
        }

    }

    /**
     * 跳过CPF和abi检测，直接加载webview
     */
    private void checkCPIabi() {
        // No check is done here; this only forwards to web view creation.
        sendEmptyMessage2SDK(SDK_MSG_ADD_XWALK_VIEW);
    }

    @Override
    protected void checkCoreRes() {
        super.checkCoreRes();
        RaldenorStepHelper.sendSimpleStep(RaldenorHelper.GAME_RES_CHECK);
        // The resource helper is expected to report back through initCoreResourceFinished, which
        // queues the final ready step.
        MyResourceHelper.getInstance().initCoreResource();
    }

    protected void startUpAllDownloads() {
        MyResourceHelper.startUpAllDownloads();
    }

    protected void pauseAllDownloads() {
        MyResourceHelper.pauseAllDownloads();
    }

    /**
     * 判断当前网络是否打开
     *
     * @param context
     * @return
     */
    private boolean isOpenNetwork(Context context) {
        // Returns false when there is no active network, and otherwise the connected state of the
        // active one.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isConnected();
        }
        return false;
    }

    /**
     * 检查网络，如果没有网络就进行网络设置
     *
     * @param context
     * @param p_nType
     */
    private void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(context);
        pBuilder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        pBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_pDialog, int which) {
                try {
                    // Build.VERSION.SDK is the API level as a string. Levels above 10 use the
                    // standard wireless settings action, and older ones an explicit settings
                    // component. A parse or launch failure is caught and only printed.
                    String sdkVersion = Build.VERSION.SDK;
                    Intent intent;
                    if (Integer.valueOf(sdkVersion) > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Choosing no closes the activity and so ends the startup chain.
        pBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //不设置网络则退出应用
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alertdlg = pBuilder.create();
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }

    /**
     * 返回游戏主页面，显示登陆按钮和背景图
     */
    private void back2HomePage() {
        // Shows the login button and splash image over the game, and pauses web view timers until
        // showWebView or onResume resumes them.
        if (loginBtn != null) {
            loginBtn.setVisibility(View.VISIBLE);
        }
        if (bgImage != null) {
            bgImage.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.pauseTimers();
        }
    }

    /**
     * 预留接口，目前不做处理
     *
     * @param newBase
     */
    public void attachBaseContext(Context newBase) {
    }

    /**
     * SDK初始化
     *
     * @param applicationId
     * @param versionCode
     * @param versionName
     * @param isDebug
     */
    public void initApplication(Context context, String applicationId, int versionCode, String versionName, boolean isDebug) {
        // The context must be the Application, since it is cast to Application for the crash
        // handler below.
        super.initApplication(context, applicationId);
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.isDebug = isDebug;
        // Debug builds log at verbose level, all others at debug level.
        if (isDebug) {
            MyLogger.setLogLevel(MyLogger.VERBOS);
        } else {
            MyLogger.setLogLevel(MyLogger.DEBUG);
        }
        CrashHandler crashHandler = CrashHandler.getInstance();
        // On an uncaught crash, the callback launches CrashDialog in a new task, finishes the
        // current activity and ends the process.
        crashHandler.init(context.getApplicationContext(), (Application) context, new CrashHandler.UpdataErrorInfoLinster() {
            @Override
            public void onUpdataErrorinfo(String err) {
                //崩溃后弹出崩溃窗口并结束进程
                Intent intent = new Intent(context, CrashDialog.class);
                // The new-task flag is needed because the activity is started from a context that
                // may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (activity != null) activity.finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        ToastUtil.initialize(context.getApplicationContext(), ToastUtil.Mode.REPLACEABLE);
        // Config is loaded last, after the crash handler and toasts are ready.
        RaldenorConfig.loadConfig();  //加载配置信息
    }


    /**
     * 初始化游戏Activity
     *
     * @param activity
     * @param raldeNorInterface
     * @param p_raldeNorSDKHandler
     */
    public void initGameActivity(Activity activity, RaldeNorInterface raldeNorInterface,
                                 RaldeNorSDKHandler p_raldeNorSDKHandler) {
        // Stores the host handler that notifySDKMsg and notifySDKEmptyMsg forward to.
        super.initGameActivity(activity, raldeNorInterface);
        RaldeNorSDK.raldeNorSDKHandler = p_raldeNorSDKHandler;
    }

    @Override
    public void onCreate(Context context) {
        // Must follow initApplication and initGameActivity: the checker uses activity, and the
        // database file name depends on isDebug.
        super.onCreate(context);
        permissionChecker = new PermissionChecker(activity);
        permissionChecker.setTitle(activity.getString(R.string.check_info_title));
        permissionChecker.setMessage(activity.getString(R.string.check_info_message));

        if (isDebug) {
            // Debug and release data live in separate database files.
            mySqliteHelper = new MySqliteHelper(context, "tx_debug.db");
        } else {
            mySqliteHelper = new MySqliteHelper(context, "tx.db");
        }
        databaseManager = DatabaseManager.getInstance(mySqliteHelper);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Resumes timers and the view together, mirroring onPause.
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        if (mWebView != null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    public void destorySDK(Context context) {
        // Only delegates to the base class destroy step.
        super.destroySDK(context);
    }


    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
    }

    /**
     * callBack runs only when the user confirms; cancelling shows a toast and the game keeps
     * running.
     */
    public void onBackPressed(final RaldeNorCallBackListener<Void> callBack) {
        super.onBackPressed();
        DialogHelper.Confirm(activity, "温馨提示", "您确定要退出游戏吗？", "是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callBack.onCallback(null);
            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtil.show("取消退出游戏");
            }
        });
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // The web view is destroyed and the field cleared, so later calls such as
        // executeJavaScript do nothing.
        if (databaseManager != null) {
            databaseManager.closeDatabase();
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        MyDownloadManager.onDestory();
        MyHttpUtil.onDestroy();
    }

    /**
     * 申请所有权现
     *
     * @param strings
     */
    public void applyAllPermissionAndDo(String[] strings) {
        // Stores the list first so later checks in onRequestPermissionsResult2 and
        // onActivityResult use the same set; if nothing is missing, the host is told at once.
        PERMISSIONS = strings;
        if (permissionChecker.isLackPermissions(PERMISSIONS)) {
            permissionChecker.requestPermissions(); // 申请权限
        } else {
            //当前已经获取到了应用所需的所有权限
            MyLogger.i("已经获取到应用所需的所有权限1");
            raldeNorInterface.txOnGetAllPermission();
        }
    }

    /**
     * 跳过权限申请
     */
    public void skipPermission() {
        MyLogger.i("跳过权限申请");
        // Reports success to the host without checking any permission.
        raldeNorInterface.txOnGetAllPermission();
    }

    /**
     * 设置app所需要的权限
     *
     * @param strings
     */
    public void setAppPermissions(String[] strings) {
        PERMISSIONS = strings;
    }

    public void applyAllPermissionTest(String[] strings) {
        // Checks without requesting; the host is notified only when nothing is missing.
        PERMISSIONS = strings;
        if (permissionChecker.isLackPermissions(PERMISSIONS)) {
            MyLogger.i("应用还缺少权限");
        } else {
            //当前已经获取到了应用所需的所有权限
            MyLogger.i("已经获取到应用所需的所有权限2");
            raldeNorInterface.txOnGetAllPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Notifies the host after any result, whether or not the permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            MyLogger.i("onRequestPermissionsResult:" + requestCode);
            raldeNorInterface.txOnGetAllPermission();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Variant that notifies only when the stored list is fully granted.
     */
    public void onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                MyLogger.i("应用还缺少权限");
            } else {
                //当前已经获取到了应用所需的所有权限
                MyLogger.i("已经获取到应用所需的所有权限3");
                raldeNorInterface.txOnGetAllPermission();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Variant that logs whether permissions are missing but notifies the host either way.
     */
    public void onRequestPermissionsResult3(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            MyLogger.i("onRequestPermissionsResult3:" + requestCode);

            if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                MyLogger.i("应用还缺少权限");
            } else {
                //当前已经获取到了应用所需的所有权限
                MyLogger.i("已经获取到应用所需的所有权限4");
            }
            MyLogger.i("忽略是否获取到权限,都执行后续操作");
            raldeNorInterface.txOnGetAllPermission();
        }catch(Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);

        // Request code 0 re-checks the stored list and requests again while any permission is
        // missing; once all are granted, it notifies the host and hides the checker's dialog.
        if (requestCode == 0) {
            if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                MyLogger.i("尝试获取相关权限");
                permissionChecker.requestPermissions(); // 申请权限
            } else {
                //当前已经获取到了应用所需的所有权限
                MyLogger.i("已经获取到应用所需的所有权限55");
                raldeNorInterface.txOnGetAllPermission();
                permissionChecker.hideDialog();
            }
        } else if (requestCode == AR_CHECK_UPDATE) {
            sendEmptyMessage2SDK(SDK_MSG_CHECK_APK);  //从网络设置返回，重新检测更新
        }
    }

    /**
     * Each game event method first runs the base class hook, then forwards the raw parameter
     * string to the host interface.
     */
    public void enterGame(String params) {
        super.enterGame();
        raldeNorInterface.txOnEnterGame(params);
    }


    public void createNewRole(String params) {
        super.createNewRole();
        raldeNorInterface.txOnCreateNewRole(params);
    }

    public void roleLevelUp(String params) {
        super.roleLevelUp();
        raldeNorInterface.txOnRoleLevelUp(params);
    }

    public void roleEnterServer(String params) {
        super.roleEnterServer();
        raldeNorInterface.txOnRoleEnterServer(params);
    }

    public void showQuestionnaire() {
        // Event helpers pass a RaldeNorInterfaceEventType code, with or without a string argument,
        // straight to the host.
        raldeNorInterface.txDoSomethingWithOutArgs(RaldeNorInterfaceEventType.SHOW_QUESTIONNAIRE);
    }


    public void submitGiftCode(String code) {
        raldeNorInterface.txDoSomethingWithArgs(RaldeNorInterfaceEventType.SUBMIT_GIFTCODE, code);
    }

    public void startPay(String gsonParams) {
        super.startPay();
        raldeNorInterface.txStartPay(gsonParams);
    }

    public void logout() {
        raldeNorInterface.logout();
    }

    public void txDoSomethingWithOutArgs(int eType) {
        raldeNorInterface.txDoSomethingWithOutArgs(eType);
    }

    public void txDoSomethingWithArgs(int eType, String args) {
        raldeNorInterface.txDoSomethingWithArgs(eType, args);
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public final String getUniqueId() {
        // Joins two ids with an underscore, as "<deviceId>_<uniqueId>".
        return CommonUtil.getDeviceID(activity) + "_" + UniqueIdUtil.getUniqueId(activity);
    }

    public final String getGameDoorUrl() {
        return RaldenorConfig.GAME_DOOR_URL;
    }

    public final String getGameDoorTestUrl() {
        return RaldenorConfig.GAME_DOOR_TEST_URL;
    }

    public final int getAgent() {
        return RaldenorConfig.AGENT;
    }

    public final String getDevOs() {
        return RaldenorConfig.DEV_OS;
    }

    public void setSession(Long session) {
        this.session = session;
    }

    public Long getSession() {
        return session;
    }

    /**
     * 初始化界面按钮UI间的联动
     */
    public void initViewUI(final Button loginBtn, ImageView bgImage, TextView txUpdate, ProgressBar updateProgress, VideoView video, RelativeLayout relativeLayout) {
        // Must be called before the startup chain runs, because checkApkUpdate, showVideoView and
        // the progress and text setters use these views.
        this.loginBtn = loginBtn;
        this.bgImage = bgImage;
        this.txUpdate = txUpdate;
        this.updateProgress = updateProgress;
        this.video = video;
        this.relativeLayout = relativeLayout;

        // Progress values are treated as percentages.
        this.updateProgress.setMax(100);
        this.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginBtnClick();
            }
        });
        // Tapping the splash image behaves like tapping the login button.
        this.bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginBtnClick();
            }
        });

    }


    /**
     * 点击对应的登陆按钮
     */
    private void onLoginBtnClick() {
        //以登入的方式唤起登入界面
        if (!isInited) {
            // Before allReady, a click only shows a wait tip.
            showTipsLong("请等待初始化完成后，再进行登陆");
        } else {
            // Clicks while the button is hidden, such as while the game page is shown, are
            // ignored.
            if (loginBtn != null && loginBtn.getVisibility() == View.VISIBLE) {
                long curtime = System.currentTimeMillis();
                // Example: loginBtnReady is false and the last click was at 10000 ms. A click at
                // 12000 is refused (2000 < 3000), while one at 13000 is accepted and resets the
                // clock. setLoginBtnReadyFlag(true) lifts the wait at once.
                if (loginBtnReady || curtime - lastClickTime >= 3000) {
                    lastClickTime = curtime;
                    loginBtnReady = false;
                    raldeNorInterface.txLogin();
                } else {
                    showTipsLong("登陆操作未冷却，请稍后再重新点击登陆");
                }
            }
        }
    }

    /**
     * 设置登陆按钮是否可以立即点击，为false时需等待冷却时间
     *
     * @param success
     */
    public void setLoginBtnReadyFlag(boolean success) {
        // Callers pass true to allow an immediate retry, or false to keep the 3000 ms cooldown.
        loginBtnReady = success;
    }


    /**
     * 播放SDKlog视频
     */
    public void myPlayVideo(int videoId) {
        // With the logo disabled, this does nothing and does not advance the chain.
        if (RaldenorConfig.ENABLE_LOGO) {
            bgImage.setVisibility(View.GONE);
            showVideoView("" + videoId);
        }
    }

    /**
     * 更新保存对应的资源版本号
     *
     * @param tableName
     * @param resName
     * @param v
     */
    public void updateOrInsert(String tableName, String resName, ContentValues v) {
        // These database methods do nothing until onCreate has created the manager.
        if (databaseManager != null) {
            databaseManager.updateOrInsert(tableName, resName, v);
        }
    }

    /**
     * 保存全局资源版本号
     */
    public void saveResVersion(int version) {
        if (databaseManager != null) {
            databaseManager.saveResVersion(version);
        }
    }

    /**
     * 初始化每个资源的版本信息
     *
     * @param rMap
     */
    public void initCurResMap(Map<String, MyResourceHelper.ResStruct> rMap) {
        if (databaseManager != null) {
            databaseManager.initCurResMap(rMap);
        }
    }

    public void initCoreResourceFinished() {
        // Queues three steps in order: hide the status text, hide the progress bar, then mark
        // everything ready.
        sendEmptyMessage2SDK(SDK_MSG_SET_TXUPDATE);
        sendEmptyMessage2SDK(SDK_MSG_SET_UPDATE_PROGRESS);
        sendEmptyMessage2SDK(SDK_MSG_ALL_READY);
    }

    public void sendMessage2SDK(int msgid) {
        // Messages are queued on the SDK handler and run on its looper thread in the order they
        // were sent.
        mySDKHandler.sendMessage(mySDKHandler.obtainMessage(msgid));
    }

    public void sendMessage2SDK(int msgid, Object obj) {
        mySDKHandler.sendMessage(mySDKHandler.obtainMessage(msgid, obj));
    }

    public void sendMessageDelayed(int msgid, Object obj, long delay) {
        mySDKHandler.sendMessageDelayed(mySDKHandler.obtainMessage(msgid, obj), delay);
    }

    public void sendEmptyMessage2SDK(int msgid) {
        mySDKHandler.sendEmptyMessage(msgid);
    }

    public void sendEmptyMessageDelayed(int msgid, long delay) {
        mySDKHandler.sendEmptyMessageDelayed(msgid, delay);
    }

    public void notifySDKMsg(int msgid, Object obj) {
        // Forwards to the host's handler; messages are dropped when none was given.
        if (raldeNorSDKHandler != null) {
            raldeNorSDKHandler.sendMessage(raldeNorSDKHandler.obtainMessage(msgid, obj));
        }
    }

    public void notifySDKEmptyMsg(int msgid) {
        if (raldeNorSDKHandler != null) {
            raldeNorSDKHandler.sendEmptyMessage(msgid);
        }
    }

    /**
     * 显示一个Toast提示
     *
     * @param tips
     */
    public void showTips(String tips) {
        // Toasts are skipped when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.show(tips);
        }
    }

    /**
     * 显示一个Toast长提示
     *
     * @param tips
     */
    public void showTipsLong(String tips) {
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.show(tips, true);
        }
    }

    public void onLogin(int platform) {
        super.onLogin();
    }

    public final String getApkUpdateUrl() {
        // Example: with apkUpdateUrl U and channel id "7", the result is "U_7.xml".
        String url = RaldenorConfig.apkUpdateUrl + "_" + raldeNorInterface.txGetChannelIdStr() + ".xml";
        MyLogger.i("APK更新配置地址: " + url);
        return url;
    }

    public void postError(String errorTitle, String errorInfo) {
        JsonObject obj = new JsonObject();
        // Builds one string, "title:T errors:E DevInfo:{...}"; if device info cannot be read, that
        // last part is left off.
        String errs = "title:" + errorTitle + " errors:" + errorInfo;
        try {
            JsonObject devInfo = RaldenorHelper.getDevInfo();
            errs += " DevInfo:" + devInfo;
        } catch (Exception e) {
        }
        obj.addProperty("err", errs);
        RequestBody requestBody = RaldenorHelper.getPhpReuest(obj);
        // Posted to the error report address with no callback, so the outcome is not checked here.
        RaldenorHelper.sendPhpPost(RaldenorConfig.GAME_REPORT_ERR_URL, null, requestBody);
    }

    /**
     * 用浏览器打开链接
     *
     * @param url
     */
    public void txLinkToBrowserURL(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // The intent is started only while an activity is attached; otherwise the link is dropped.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 链接到FaceBook
     *
     * @param url
     */
    public void txLinkToFaceBook(String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        if (activity != null) {
            activity.startActivity(it);
        }
    }

    public void txSavaGameScreen(String savePath, String base64Str) {
        // Screenshots are confined to one folder on external storage, and savePath is taken
        // relative to it.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundRecorder/";
        String pathName = baseDir + savePath;
        // Example: "shots/a.png" resolves inside the folder and is written, while "../a.png"
        // resolves to the storage root and is rejected with a log entry.
        if (!isInsideFolder(new File(baseDir), new File(pathName))) {
            MyLogger.e("图片保存路径无效:" + savePath);
            return;
        }
        boolean result = Base64BitmapUtil.base64ToFile(base64Str, pathName);
        if (result) {
            // A toast appears only on success; a failed write produces no message here.
            ToastUtil.show("图片已保存：" + pathName, true);
        }
    }

    private static boolean isInsideFolder(File base, File target) {
        try {
            // Canonical paths resolve ".." and links before comparing. The trailing separator
            // stops a sibling such as "SoundRecorder2/x" from matching the "SoundRecorder" prefix,
            // and an IOException counts as outside.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


}
