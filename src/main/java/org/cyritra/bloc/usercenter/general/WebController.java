/*
 * Connects an Android WebView to the host app. It configures the view, exposes a JavaScript bridge
 * named local_obj, and passes page, progress, file-chooser and full-screen events to a
 * WebPageListener. Page requests for sharing, recharge, contact reporting, image picking and
 * redirects become broadcasts with action "org.cyritra.bloc", share dialogs or activity launches.
 * The "type" extra tells these broadcasts apart: 1 game redirect, 2 recharge, 3 live start, 5
 * share result, 6 contact report. The controller must be constructed, then bound with bindViews
 * before anything loads, and finally torn down with release or destroyWebView, which unregisters
 * the contact receiver added during construction.
 */
package org.cyritra.bloc.usercenter.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.R;
import org.cyritra.bloc.location.AppSettings.StoragePaths;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.model.ShareConfig;
import org.cyritra.bloc.third.ShareDialog2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.usercenter.widget.CommentDialog;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.PermissionUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.ShareManager;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.photo.PhotoPicker;
import org.json.JSONObject;

/**
 * Implements OnShareListener, so the share dialogs and ShareManager report their results to the
 * onShare* methods at the end of the class. Those methods tell the page through jsCallback and
 * tell the app through a type-5 broadcast.
 */
public class WebController implements OnShareListener {
    /**
     * Stays null until bindViews; methods that touch the page check it directly or through
     * isReady.
     */
    WebView webView;
    /**
     * Optional; setProgressVisibility does nothing while it is null, and ChromeClient skips
     * progress updates.
     */
    ProgressBar progressBar;
    Activity activity;
    /**
     * Set through setSource; handleShareNew compares it with "spread" to choose between
     * ShareRunnable and ShareManager.
     */
    String source;
    WebPageListener listener;
    private Map<String, Object> extras = new HashMap<>();
    /**
     * The constructor replaces this initial map with its argument, which the one-argument
     * constructor passes as null; the value is handed to ShareDialog2.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Container that receives the full-screen view from ChromeClient.onShowCustomView; it is
     * hidden and emptied again in onHideCustomView.
     */
    private FrameLayout customViewContainer;
    /**
     * Non-null exactly while a full-screen view is shown; onShowCustomView uses it to reject a
     * second one.
     */
    private View customView;
    private String url;
    /**
     * Single-download guard shared by fetchImage and downloadAndShare: while true, a new download
     * request is dropped and not queued, and its callback is never called.
     */
    boolean loading = false;
    /**
     * Kept so onHideCustomView can tell the WebView that the full-screen view has gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String pageTitle;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so posts run on the
     * main thread only when the controller is built there.
     */
    Handler handler = new Handler();
    /**
     * Last progress value reported by ChromeClient.onProgressChanged, in the range 0 to 100.
     */
    int progress = 0;
    /**
     * Created in initShareHelper; activity results and new intents are forwarded to it.
     */
    ShareDialog2 thirdPartyShare;
    /**
     * Second source for getBaseParam, parsed as JSON on every lookup.
     */
    private String userJson;
    private String userDataJson;
    private String userExtJson;
    /**
     * First source that getBaseParam checks; it may be null when the one-argument constructor is
     * used.
     */
    private Map<String,String> baseParams = new HashMap<>();
    private ShareConfig webConfig;
    ArrayList<Integer> shareTypes = new ArrayList<>();
    /**
     * Name of the page function given in a reportedContact request; sendCallbackResult calls it
     * with a numeric result, and each new request overwrites it.
     */
    private String jsCallback;
    private boolean enabled = false;
    private Map<String,String> extraParams = new HashMap<>();
    /**
     * Registered in initShareHelper for "org.cyritra.bloc.contact" and unregistered in
     * destroyWebView.
     */
    private BroadcastReceiver contactReceiver = new ContactReceiver(this);
    /**
     * Returned to the page by JsBridge.getRoleToken; it is null until setRoleToken is called.
     */
    private String roleToken;
    private boolean spreadMode = false;

    /**
     * Every optional value is null and spreadMode is false, but initShareHelper still runs, so the
     * receiver is registered and must be released later.
     */
    public WebController(Activity activity) {
        this(activity,null,null,null,null,null,null,null,null,null,null,null,false);
    }

    /**
     * Keeps the caller's maps, list and strings by reference. Any of them may be null:
     * getBaseParam and the share paths check for null before use.
     */
    public WebController(Activity activity,WebPageListener listener, Map<String, Object> params, String pageTitle, String url, String userJson, Map<String, String> baseParams, String userDataJson, String userExtJson, ArrayList<Integer> shareTypes, Map<String,String> extraParams, ShareConfig webConfig,boolean spreadMode) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        this.shareTypes = shareTypes;
        this.url = url;
        this.pageTitle = pageTitle;
        this.userJson = userJson;
        this.userDataJson = userDataJson;
        this.userExtJson = userExtJson;
        this.baseParams = baseParams;
        this.extraParams = extraParams;
        this.webConfig = webConfig;
        this.spreadMode = spreadMode;
        // Must run after params and shareTypes are assigned, because ShareDialog2 is built from
        // them.
        initShareHelper();
    }

    /**
     * The shareResult codes come from the share callbacks: onShareSucceed sends 0, onShareFailed 1
     * and onShareCancel 2, always with type 5.
     */
    private void sendShareBroadcast(int type,int shareResult,int shareType){
        Intent intent = new Intent();
        intent.setAction("org.cyritra.bloc");
        intent.putExtra("type",type);
        intent.putExtra("share_result",shareResult);
        intent.putExtra("shareType",shareType);
        activity.sendBroadcast(intent);
    }

    /**
     * 调用页面的 setShare()，并读取页面中的分享信息
     * @param webView 目标页面
     */
    private void injectShareScript(WebView webView){
        // On KitKat and later, evaluateJavascript first calls the page's setShare(). A second
        // script then builds an object c with u (innerHTML of #shareurl, or '' when absent), d
        // (innerHTML of #descinfo) and t (document.title). The trailing "c;" makes c the value
        // handed to ShareInfoCallback. If either call throws, control falls through to the loadUrl
        // path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webView.evaluateJavascript("setShare();",new ShareScriptCallback(this));
                webView.evaluateJavascript("var a=document.getElementById('shareurl'),b=document.getElementById('descinfo'),c={};if(a)c.u=''+a.innerHTML;else c.u='';if(b)c.d=''+b.innerHTML;else c.d='';c.t=document.title;" +
                        "c;", new ShareInfoCallback(this));
                // A successful evaluateJavascript path returns here, so the loadUrl fallback does
                // not also run and trigger a second share.
                return;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        SdkLogger.logInfoTagged("share", "start ...");
        // Older WebViews cannot return a script result, so the fallback script passes c to
        // window.local_obj.shareInfo, which is JsBridge.shareInfo and then handleShareInfo.
        webView.loadUrl("javascript:setShare()");
        webView.loadUrl("javascript:var a=document.getElementById('shareurl'),b=document.getElementById('descinfo'),c={};if(a)c.u=''+a.innerHTML;else c.u='';if(b)c.d=''+b.innerHTML;else c.d='';c.t=document.title;" +
                ";window.local_obj.shareInfo(c);");
    }

    /**
     * Can be called from any thread. The ShareContent carries the file's absolute path when there
     * is a file, or null for a text-only share, and ShareLocalRunnable then runs on the main
     * thread.
     */
    void shareLocalContent(final String title, final String desc, final String url,final File file) {
        final ShareContent shareContent = new ShareContent("", file == null ? null : file.getAbsolutePath());
        shareContent.setText(desc);
        shareContent.setTitle(title);
        shareContent.setUrl(url);
        Runnable runnable = new ShareLocalRunnable(this, shareContent, title, url, file);
        // Already on the main thread, so the share runs at once; otherwise it is posted through
        // handler.
        if (Looper.getMainLooper() == Looper.myLooper()){
            runnable.run();
        }
        else{
            handler.post(runnable);
        }
    }

    /**
     * Shared entry point for page-driven shares. It returns silently when the activity is gone or
     * finishing or no WebView is bound. A non-empty imgUrl goes through the cache or download
     * path; otherwise the text is shared at once.
     */
    private void shareMessage(String title, String desc, String url, String imgUrl) throws Exception {
        SdkLogger.logInfo("WebController shareMsg(...) title = [" + title + "], url = [" + url + "], desc = [" + desc
                + "], imgUrl = [" + imgUrl + "]");
        if (!isReady()) {
            return;
        }
        if (!StringUtils.isEmpty(imgUrl)) {//图片地址不为空
            downloadAndShare(title, desc, url, imgUrl);
        } else {
            shareLocalContent(title, desc, url,null);
        }
    }

    /**
     * 本地已有缓存图片时直接回调，否则开子线程下载
     * @param storageDir 存储目录
     * @param url 图片地址
     * @param callback 回调本地文件路径
     */
    private void fetchImage(String storageDir,String url, CallBack<String> callback) throws Exception {
        // The cache path is storageDir, then FileUtils.getFileName(url), then ".jpg", joined with
        // no separator, so storageDir must end with one. If getFileName returned "abc" and
        // storageDir were "/d/share/", the file would be "/d/share/abc.jpg". A cached file calls
        // the callback synchronously on the calling thread.
        String cacheName = FileUtils.getFileName(url);
        File localFile = new File(storageDir + cacheName + ".jpg");
        if (localFile.exists()) {//判断路径的文件是否存在
            if (callback != null) {
                callback.onCall(localFile.getAbsolutePath());//直接使用本地文件
            }
        } else {
            // While another download is running, this request is dropped without calling the
            // callback.
            if (!loading) {
                loading = true;
                setProgressVisibility(View.VISIBLE);
                DownloadCallbackThread thread = new DownloadCallbackThread(WebController.this,localFile,url,callback);
                thread.start();
            }
        }
    }

    /**
     * Same lookup as fetchImage, but against the share directory that downloadAndShare also uses,
     * so both hit the same cached file.
     */
    void loadCachedImage(String url,CallBack<String> callback) throws Exception {
        fetchImage(StoragePaths.shareDir,url,callback);
    }

    /**
     * Expects {"data":{"callback":"fn"}}. With contact permission it broadcasts type 6. Otherwise
     * a UserCenterActivity asks for the permission itself, and any other host launches
     * BlocActivity with 15. An empty callback name does nothing.
     */
    private void handleContactReport(JSONObject data) {
        try {
            JSONObject dataObj = data.optJSONObject("data");
            if (dataObj != null) {
                // Stored before the emptiness check, so an empty name also clears a callback saved
                // by an earlier request.
                jsCallback = dataObj.optString("callback");
                if (!StringUtils.isEmpty(jsCallback)) {
                    if (PermissionUtils.hasContactPermission(activity)) {
                        sendTypeBroadcast(6);
                    } else if (activity instanceof UserCenterActivity) {
                        PermissionUtils.requestContactPermission(activity);
                    } else {
                        BlocActivity.launch(activity, 15);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Reports failure (1) to whatever jsCallback holds at this point, which is a previous
            // request's callback if this one failed before reading its own.
            sendCallbackResult(1);
        }

    }

    /**
     * Uses the same shareDir path scheme as fetchImage. A cached file is shared at once; otherwise
     * DownloadThread carries the title, description and link and receives the target file.
     */
    private void downloadAndShare(final String title, final String desc, final String url,String imgUrl) throws Exception {
        String cacheName = FileUtils.getFileName(imgUrl);
        File localFile = new File(StoragePaths.shareDir + cacheName + ".jpg");
        if (localFile.exists()) {
            shareLocalContent(title, desc, url,localFile);
        } else {
            if (!loading) {
                loading = true;
                setProgressVisibility(View.VISIBLE);
                DownloadThread imageShareThread = new DownloadThread(WebController.this,localFile,imgUrl,title,desc,url);
                imageShareThread.start();
            }
        }
    }

    /**
     * share a message according to JSon data object
     */
    private void handleShareAction(JSONObject parsedData) throws Exception {
        // Both "data" and "type" must be present and non-null. Type 0 treats data as an object
        // holding image_url; type 1 treats it as a page-share JSON string. Any other type is
        // ignored.
        if(parsedData.isNull("data") || parsedData.isNull("type")){//数据或类型为空
            return;
        }
        switch(parsedData.optInt("type")){
            case 0:
                shareImageFromJson(parsedData.optJSONObject("data"));
                break;
            case 1:
                handlePageShare(parsedData.optString("data"));
                break;
            default:
                return;
        }
    }

    /**
     * Can be called from any thread; off the main thread the change is posted through
     * VisibilityRunnable.
     */
    void setProgressVisibility(int progressVisibility) {
        if (progressBar == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()){
            progressBar.setVisibility(progressVisibility);
        }
        else{
            handler.post(new VisibilityRunnable(this,progressVisibility));
        }
    }

    /**
     * Shares only the image, with null title, description and link, so downloadAndShare or
     * shareLocalContent receive nulls for these.
     */
    private void shareImageFromJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || jsonObject.length() < 0) {
            return;
        }
        String imageUrl = jsonObject.optString("image_url");
        SdkLogger.logInfoTagged("WebController imgUrl:", imageUrl);
        shareMessage(null, null, null, imageUrl);
    }

    /**
     * Collects the objects under keys "1" to "5" of data. optJSONObject returns null for a missing
     * key, so the map always has five entries, some possibly null.
     */
    private void handleShareNew(JSONObject jsonObject) {
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj == null) {
            Log.d("WebController", "The share data is NULL");
            return;
        }
        final Map<Integer, JSONObject> dataMap = new HashMap<Integer, JSONObject>();
        for (int i = 1; i <= 5; i++) {
            JSONObject mapValue = dataObj.optJSONObject(i + "");
            dataMap.put(i, mapValue);
        }
        // ShareManager is used only when the host is not a UserCenterActivity and source equals
        // "spread". With source "spread" inside a UserCenterActivity, for example, ShareRunnable
        // still runs.
        if (activity instanceof UserCenterActivity || source == null || !source.equals("spread")) {
            Runnable runnable = new ShareRunnable(this,dataMap);
            if (Looper.getMainLooper() == Looper.myLooper()){
                runnable.run();
            }
            else{
                handler.post(runnable);
            }
        } else {
            // Passes this controller as the third argument, alongside the activity and the
            // five-entry map.
            ShareManager.getInstance().shareWithConfig(activity, dataMap, this);
        }
    }

    /**
     * Expects the object from injectShareScript with keys t, d and u. Missing keys become ""
     * through optString. Parse errors are only logged.
     */
    final void handleShareInfo(String result) {
        try {
            SdkLogger.warnTagged("share-url", result);
            if (result != null && result.length() > 0) {
                // innerHTML serializes a literal & as &amp;, so a link read from #shareurl such as
                // "p?x=1&amp;y=2" must become "p?x=1&y=2" before it is shared.
                String replaced = result.replaceAll("&amp;", "&");
                JSONObject jobj = new JSONObject(replaced);
                shareLocalContent(jobj.optString("t"), jobj.optString("d"), jobj.optString("u"),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects keys title, desc and link. Parse errors reach the caller: onResponsePageShare turns
     * them into a retry toast, and dispatchJsAction's caller logs them.
     */
    private void handlePageShare(String jsonString) throws Exception {
        SdkLogger.warnTagged("share-url", jsonString);
        if (jsonString != null && jsonString.length() > 0) {
            String replaced = jsonString.replaceAll("&amp;", "&");
            JSONObject jobj = new JSONObject(replaced);
            shareMessage(jobj.optString("title"), jobj.optString("desc"), jobj.optString("link"), null);
        }
    }

    /**
     * Routes a bridge request by its "action" value, compared case-insensitively. optString gives
     * "" for a missing action, so the length check covers that case. A body that is not JSON
     * throws here, and onResponseCall catches and logs it.
     */
    private void dispatchJsAction(String data) throws Exception {
        JSONObject parsedData = new JSONObject(data);
        String name = parsedData.optString("action");
        if(name == null || name.length()<=0){
            SdkLogger.warnTagged("WebController","parseByJavascriptData action is null");
        }else if(name.equalsIgnoreCase("share")){
            handleShareAction(parsedData);
        }else if(name.equalsIgnoreCase("toBuy")){
            // toBuy receives the original string, not the parsed object, because the raw JSON is
            // broadcast unchanged as the recharge payload.
            handleRecharge(data);
        }else if(name.equalsIgnoreCase("shareNew")){
            handleShareNew(parsedData);
        }else if(name.equalsIgnoreCase("reportedContact")){
            handleContactReport(parsedData);
        }else {
            SdkLogger.warnTagged("WebController","kit_resetCallByjavascript no support action");
        }
    }

    /**
     * Implemented by the host. PageClient, ChromeClient and JsBridge call it, and most calls are
     * skipped when no listener is set.
     */
    public interface WebPageListener {

        /**
         * 页面结束
         */
        void onPageFinish(WebView view, String url,boolean success);

        /**
         * 页面开始
         */
        void onPageStart(WebView view, String url, Bitmap favicon);

        /**
         * 浏览记录更新
         */
        void onHistoryUpdated(WebView view, String url, boolean isReload);

        void onReset();

        /**
         * 关闭页面
         */
        void onCloseWebview();

        /**
         * 发布权限开关
         */
        void onPublishOptions(boolean allowVideo, boolean allowImg);

        /**
         * 视频播放状态
         */
        void onVideoStatus(int status);

        void onBarVisible(boolean visible);

        /**
         * ChromeClient.onShowFileChooser returns true, which by the WebView contract obliges the
         * implementer to call onReceiveValue once, with null to cancel; otherwise later file
         * choosers stay blocked.
         */
        void onShowFileChooser2(ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams params);

        void onOpenFileChooser(ValueCallback<Uri> uriCallback, String acceptType);
    }

    /**
     * 注册联系人广播并初始化三方分享组件
     */
    private void initShareHelper() {
        // Registration happens here in the constructor path, so each controller owns one
        // registration that destroyWebView later removes.
        activity.registerReceiver(contactReceiver,new IntentFilter("org.cyritra.bloc.contact"));

        Log.e("WebController", "WebController: " + params);
        thirdPartyShare = new ShareDialog2(activity, params, shareTypes);
    }

    /**
     * True only while the activity exists and is not finishing and bindViews has supplied a
     * WebView.
     */
    private boolean isReady() {
        return activity != null && !activity.isFinishing() && webView != null;
    }

    /**
     * Reads "id" and "type" from the JSON, defaulting each to "". It configures the shared
     * CommentDialog instance, which destroyWebView clears, and passes a JsReceiveCallback.
     * Malformed input is logged and ignored.
     */
    private void showCommentInput(String data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject parsedData = new JSONObject(data);
            String id = parsedData.optString("id", "");
            String appType = parsedData.optString("type", "");
            CommentDialog commentDialog = CommentDialog.getInstance(activity);
            commentDialog.setTagName(id).setTagId(appType).setCallback(new JsReceiveCallback(this,commentDialog)).show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void handleRecordSwitch(String msg) throws Exception {

    }

    private void handleShareRecord(String msg) throws Exception {

    }

    private void handleRecordVideo(String msg) throws Exception {

    }

    /**
     * Uses null as the optString fallback, so a missing key yields null rather than "", which lets
     * getBaseParam move on to the next source.
     */
    public String getStringParam(String paramName,JSONObject jsonObject){
        String param = null;
        try {
            if (jsonObject != null)
                param = jsonObject.optString(paramName, null);
        }catch(Exception e){
            e.printStackTrace();
        }
        return param;
    }

    public void goBack() {
        if (isReady() && webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }


    /**
     * Builds "javascript:" + jsCallback + "(" + result + ")". With jsCallback "onContact" and
     * result 1 this gives "javascript:onContact(1)". It does nothing when no callback is stored or
     * no WebView is bound.
     */
    public void sendCallbackResult(int result) {
        try {
            if (webView != null && !StringUtils.isEmpty(jsCallback)) {
                webView.loadUrl("javascript:" + jsCallback + "(" + result + ")");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * The host activity must forward its results here so ShareDialog2 can finish platform share
     * flows.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thirdPartyShare != null)
            thirdPartyShare.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * obj is inserted by its string form without quotes, so strings must already be JavaScript
     * literals. onShareSucceed, for example, produces "javascript:jsCallback(0,0)".
     */
    public void callJsCallback(int errCode, Object obj) {
        if (webView != null) {
            webView.loadUrl("javascript:" + "jsCallback(" + errCode + "," + obj + ")");
        }
    }

    /**
     * The host activity must forward new intents here for ShareDialog2.
     */
    public void onNewIntent(Intent intent){
        if (thirdPartyShare != null)
            thirdPartyShare.handleIntent(intent);
    }

    /**
     * Must come before loadUrl and the other navigation calls, which do nothing until a WebView is
     * bound. setupWebView then installs the bridge and both clients on it.
     */
    public void bindViews(WebView webView, FrameLayout customViewContainer, ProgressBar progressBar){
        this.webView = webView;
        this.customViewContainer = customViewContainer;
        this.progressBar = progressBar;
        setupWebView();
    }

    public void setSource(String source){
        this.source = source;
    }

    /**
     * 调用页面 vue 对象上的方法
     * @param methodName 方法名称
     * @param params 传参
     */
    public void callJavaScriptMethod(final String methodName,final String... params){
        // The params are joined verbatim with commas, so callers must quote strings themselves:
        // methodName "refresh" with params "1" and "'a'" gives "javascript:vue.refresh(1,'a')". A
        // null params array gives an empty argument list, and the call runs on the UI thread.
        if (webView == null)
            return;
        if (!StringUtils.isEmpty(methodName)){
            final StringBuilder builder = new StringBuilder();
            builder.append("javascript:vue.");
            builder.append(methodName);
            builder.append("(");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    builder.append(params[i]);
                    if (i < params.length - 1) {
                        builder.append(",");
                    }
                }
            }
            builder.append(")");
            SdkLogger.logInfo("callJavaScriptMethod:" + builder.toString());
            activity.runOnUiThread(new CallJsRunnable(this,builder));
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * 跳转至下一个页面
     */
    public void goForward() {
        // Moves forward only when a forward history entry exists.
        if (isReady() && webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * 发送指定类型的广播
     * @param type 广播类型
     */
    public void sendTypeBroadcast(int type){
        // Broadcasts only a type code, such as 6 from handleContactReport; receivers tell the
        // requests apart by this code.
        Intent intent = new Intent();
        intent.setAction("org.cyritra.bloc");
        intent.putExtra("type",type);
        activity.sendBroadcast(intent);
    }

    public void setRoleToken(String token){
        roleToken = token;
    }

    /**
     * 重载页面
     */
    public void reloadPage() {
        // Reloads only when the activity is alive and a WebView is bound; otherwise nothing
        // happens.
        if (isReady() && webView != null) {
            webView.reload();
        }
    }

    /**
     * 加载链接
     */
    public void loadUrl(String url) {
        // Loads only when isReady holds; before bindViews the call is ignored silently.
        if (isReady() && webView != null){
            webView.loadUrl(url);
            Log.d("WebController", "onStart: " + url);
        }

    }

    /**
     * Unregisters the receiver first. Context.unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, and the catch below then also skips the WebView
     * teardown.
     */
    public void destroyWebView() {
        try{
            activity.unregisterReceiver(contactReceiver);
            if (webView != null){
                // Detaches the WebView from its parent before destroy(), so the view hierarchy
                // keeps no reference to a destroyed view.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
            // Pairs with CommentDialog.getInstance in showCommentInput.
            CommentDialog.clearInstance();
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    final class JsBridge {
        /**
         * StopJobRunnable and SaveAlbumCallback receive the bridge instead of the controller; this
         * field is the bridge's reference back to the controller.
         */
        final WebController controller = WebController.this;
        private JsBridge() {}

        /**
         * Copies the link and shows a toast. It returns early when AppUtils.isWithinInterval(2) is
         * true, the same gate used by onResponseSavePic and onResponsePageShare.
         */
        @JavascriptInterface
        public void onResponseCopyLink(String linkUrl) {
            if (AppUtils.isWithinInterval(2)) {
                return;
            }
            AppUtils.copyToClipboard(activity, linkUrl);
            showToast(activity.getString(ResUtils.id(activity, R.string.bloc_copy_clipboard)));
        }

        /**
         * Sends the image URL through shareMessage with no text, downloading it into the share
         * cache first when it is not cached yet.
         */
        @JavascriptInterface
        public void onResponseSavePic(String imgUrl) {
            if (AppUtils.isWithinInterval(2)) {
                return;
            }
            try {
                shareMessage(null, null, null, imgUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Not gated by isWithinInterval; it shares only the URL, with empty title and description.
         */
        @JavascriptInterface
        public void onResponseShareLink(String shareUrl) {
            SdkLogger.warnTagged("WebController", "shareUrl" + shareUrl);
            if (shareUrl != null && shareUrl.length() > 0) {
                shareLocalContent("", "", shareUrl,null);
            }
        }

        /**
         * Bad JSON from the page produces a retry toast instead of being logged silently.
         */
        @JavascriptInterface
        public void onResponsePageShare(String shareInfo) {
            SdkLogger.warnTagged("WebController", "onResponse JavaScript request to onResponsePageShare and " + shareInfo);
            if (AppUtils.isWithinInterval(2)) {
                SdkLogger.warnTagged("WebController", "onResponse JavaScript request to onResponsePageShare but why????");
                return;
            }
            try {
                handlePageShare(shareInfo);
            } catch (Exception e) {
                showRetryToast();
            }
        }

        @JavascriptInterface
        public String getRoleToken() {
            return roleToken;
        }

        /**
         * A null listener ends in the catch, so the call has no effect.
         */
        @JavascriptInterface
        public void onResponseCloseWebview() {
            try {
                listener.onCloseWebview();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * General entry point for {"action": ...} requests, sent on to dispatchJsAction.
         */
        @JavascriptInterface
        public void onResponseCall(String data) {
            try {
                SdkLogger.warnTagged("WebController", "onResponseCall " + data);
                dispatchJsAction(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Expects {"data":{"isAllowUploadVideo":bool,"isAllowUploadPhoto":bool}}; a missing flag
         * counts as false.
         */
        @JavascriptInterface
        public void publishPost(String data) {
            if (StringUtils.isEmpty(data)){
                return;
            }
            try {
                JSONObject parsedData = new JSONObject(data);
                JSONObject jsonObject = parsedData.optJSONObject("data");
                if (jsonObject == null) {
                    SdkLogger.warn("data is null");
                } else {
                    boolean isAllowUploadVideo = jsonObject.optBoolean("isAllowUploadVideo",false);
                    boolean isAllowUploadPhoto = jsonObject.optBoolean("isAllowUploadPhoto",false);
                    if (listener != null){
                        listener.onPublishOptions(isAllowUploadVideo,isAllowUploadPhoto);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Expects {"data":{"status":n}}; a missing status is reported as 0.
         */
        @JavascriptInterface
        public void appJSVideoStatus(String data) {
            if (!StringUtils.isEmpty(data)) {
                try {
                    JSONObject parsedData = new JSONObject(data);
                    JSONObject obj = parsedData.optJSONObject("data");
                    if (obj == null) {
                        SdkLogger.warn("data is null");
                    } else {
                        final int status = obj.optInt("status", 0);
                        if (listener != null){
                            listener.onVideoStatus(status);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void upLoadLocalImages(String data) {
            openImagePicker(data);
        }

        /**
         * Checks baseParams, then userJson, userDataJson and userExtJson, and the first non-null
         * value wins. A key present only in userDataJson is found on the second JSON parse.
         * Malformed JSON in any source returns "" even if a later source holds the key, and a
         * missing key also returns "".
         */
        @JavascriptInterface
        public String getBaseParam(String key) {
            String value = baseParams != null ? baseParams.get(key) : null;
            try {
                if (value == null && userJson != null) {
                    JSONObject obj = new JSONObject(userJson);
                    value = getStringParam(key, obj);
                }
                if (value == null && userDataJson != null) {
                    JSONObject obj = new JSONObject(userDataJson);
                    value = getStringParam(key, obj);
                }
                if (value == null && userExtJson != null) {
                    JSONObject obj = new JSONObject(userExtJson);
                    value = getStringParam(key, obj);
                }
                if (value == null) {
                    value = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
                value = "";
            }
            return value;
        }

        @JavascriptInterface
        public String getRecordSetting() {
            return null;
        }

        @JavascriptInterface
        public void recordSwitch(String data) {
            SdkLogger.logInfoTagged("WebController","recordSwitch msg="+data);
            try {
                handleRecordSwitch(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Target of injectShareScript's loadUrl fallback, window.local_obj.shareInfo(c).
         */
        @JavascriptInterface
        public void shareInfo(String result) {
            handleShareInfo(result);
        }

        @JavascriptInterface
        public void postRecordVideo(String msg) {
            SdkLogger.logInfoTagged("WebController","postRecordVideo msg="+msg);
            try {
                handleRecordVideo(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void barController(boolean hidden) {
            if (listener != null) {
                listener.onBarVisible(hidden);
            }
        }

        @JavascriptInterface
        public void shareRecord(String msg) {
            SdkLogger.logInfoTagged("WebController","shareRecord msg="+msg);
            try {
                handleShareRecord(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the raw data in a "org.cyritra.bloc.joinroom" broadcast, then runs StopJobRunnable
         * on the UI thread. Empty data or a controller that is not ready does nothing.
         */
        @JavascriptInterface
        public void enterFMRoom(String data) {
            try {
                if (!StringUtils.isEmpty(data) && isReady()) {
                    Intent intent = new Intent("org.cyritra.bloc.joinroom");
                    intent.putExtra("data", data);
                    activity.sendBroadcast(intent);
                    activity.runOnUiThread(new StopJobRunnable(this));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showSource(String html) {
            SdkLogger.logInfoTagged("HTML", html);
        }

        @JavascriptInterface
        public void appJScommentInput(String data) {
            showCommentInput(data);
        }

        /**
         * Uses the picture directory instead of the share directory. A cached file reaches
         * SaveAlbumCallback at once; otherwise the download shares the loading guard and is
         * dropped while another one is running.
         */
        @JavascriptInterface
        public void savePic(String data) {
            try {
                fetchImage(StoragePaths.picDir, data, new SaveAlbumCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到游戏或SDK内的功能
         * @param where 目标：game 或 sdk
         * @param data 动作
         * @param param 数据
         * @param finish 是否先关闭页面
         */
        @JavascriptInterface
        public void onResponseSdkRedirect(String where, String data, String param, boolean finish) {
            // With finish true the page closes before the target is checked, even when where is
            // null. Values other than "game" and "sdk" are ignored.
            try {
                SdkLogger.logInfo("target = [" + where + "], action = [" + data + "], data = [" + param + "], isClose = [" + finish + "]");
                if (finish) {
                    listener.onCloseWebview();
                }
                if (where == null){
                    return;
                }
                // A game redirect is broadcast as type 1, with the action and data strings copied
                // unchanged into extras.
                if (where.equals("game")){
                    Intent intent = new Intent();
                    intent.setAction("org.cyritra.bloc");
                    intent.putExtra("type",1);
                    intent.putExtra("action",data);
                    intent.putExtra("data",param);
                    activity.sendBroadcast(intent);
                }else if (where.equals("sdk")){
                    CommonUtils.handleSdkAction(activity,data);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Below Lollipop it only shows an unsupported-version toast; from Lollipop on it
         * broadcasts type 3 with no other extras.
         */
        @JavascriptInterface
        public void onStartChushouLive() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("org.cyritra.bloc");
                intent.putExtra("type",3);
                activity.sendBroadcast(intent);
            }else{
                Toast.makeText(activity,ResUtils.id(activity,R.string.bloc_web_live_version_unsupport),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 页面加载回调，转发给 WebPageListener
     */
    private class PageClient extends WebViewClient {

        /**
         * Passes every history change to the host, including reloads flagged by isReload.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (listener != null) {
                listener.onHistoryUpdated(view, url, isReload);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageFinish(view, url, true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStart(view, url, favicon);
            }
        }

        /**
         * Uses the older error callback and reports failingUrl through onPageFinish with success
         * false, so the host uses one method for both outcomes.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onPageFinish(view, failingUrl, false);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean processed = true;
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
            }else if(url.toLowerCase().contains("platformapi/startapp") || url.toLowerCase().contains("mqqopensdkapi")){
                openIntentUrl(url);
            }else {
                processed = false;
            }
            return processed;
        }
    }

    /**
     * The host calls this once the page is ready for sharing; bindViews must already have run,
     * because injectShareScript uses webView directly.
     */
    public void onResponseSafeInit() {
        injectShareScript(webView);
    }

    /**
     * 释放资源
     */
    public void release(){
        // Tears down the WebView and receiver first, then releases the third-party share clients.
        destroyWebView();
        if (thirdPartyShare != null)
            thirdPartyShare.releaseThirds();
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }

        /**
         * Orientation captured in onShowCustomView and restored in onHideCustomView.
         */
        int savedOrientation;

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            progress = newProgress;
            if (progressBar != null) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

        }

        // 旧版 WebView 的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // The openFileChooser overloads override nothing; older WebViews find them by name, so
            // their signatures must stay as written. The three-argument form ignores capture.
            openFileChooser(valueCallback, "*/*");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (listener != null){
                listener.onOpenFileChooser(valueCallback,acceptType);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if(listener != null){
                listener.onShowFileChooser2(filePathCallback,fileChooserParams);
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            savedOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            // The container shows the view, and the callback is kept so onHideCustomView can
            // release it.
            customViewContainer.addView(view);
            customViewContainer.setVisibility(View.VISIBLE);
            customView = view;
            WebController.this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {

            // Reverses onShowCustomView: it removes the view, notifies WebView, shows the page
            // again and restores the saved orientation.
            if (customView != null) {
                // Hide the custom view.
                customViewContainer.setVisibility(View.GONE);

                // Remove the custom view from its container.
                customViewContainer.removeView(customView);
                customView.setVisibility(View.GONE);
                customView = null;

                customViewCallback.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                activity.setRequestedOrientation(savedOrientation);
            }
        }
    }

    /**
     * Parses an intent: URI from the page. Adding BROWSABLE and clearing the component and
     * selector means only activities that accept browsable intents can match, not a component the
     * URI names. Parse errors and a missing target activity are caught and logged.
     */
    private void openIntentUrl(String data){
        try {
            Intent intent = Intent.parseUri(data,Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bridge name local_obj must match the one used by injectShareScript's fallback script.
     * The first try block keeps a failing background change, such as a null background drawable,
     * from stopping the client setup that follows.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView(){
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new JsBridge(), "local_obj");
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    /**
     * 广播充值请求并关闭页面
     */
    private void handleRecharge(String data) throws Exception {
        // Runs only when a listener exists: it broadcasts type 2 with the raw request JSON under
        // "recharge", then asks the host to close the page.
        if (listener != null) {
            SdkLogger.logInfoTagged("WebController", "receive recharge request and prepare publish data " + data);
            Intent intent = new Intent();
            intent.setAction("org.cyritra.bloc");
            intent.putExtra("type",2);
            intent.putExtra("recharge",data);
            activity.sendBroadcast(intent);
            listener.onCloseWebview();
        }
    }

    /**
     * 处理选择相册图片逻辑
     */
    private void openImagePicker(String data) {
        // Expects {"data":{"maxCount":n}} with n at least 1. A UserCenterActivity opens
        // PhotoPicker itself; any other host launches BlocActivity with 12 and passes the limit as
        // "maxcount". For example, maxCount 3 allows up to three images.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject parsedData = new JSONObject(data);
            JSONObject obj = parsedData.optJSONObject("data");
            if (obj == null) {
                SdkLogger.warn("data is null");
                return;
            }
            int maxCount = obj.optInt("maxCount", 0);
            if (maxCount <= 0) {
                SdkLogger.warn("upLoadLocalImages maxCount <= 0");
                return;
            }
            if (activity instanceof UserCenterActivity) {
                PhotoPicker.pickImages(activity, 2, null, maxCount);
            } else {
                Bundle extras = new Bundle();
                extras.putInt("maxcount", maxCount);
                BlocActivity.launchWithExtras(activity, 12, extras);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Safe to call from bridge threads: off the main thread the toast is posted through handler.
     */
    protected void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new ToastRunnable(this,message));
        }
    }

    protected void showRetryToast() {
        showToast(activity.getString(ResUtils.id(activity, R.string.bloc_web_retry)));
    }

    @Override
    public void onShareCancel(int platfrom) {
        SdkLogger.logInfo("WebController ShareResult: onShareCancel shareType = [" + platfrom + "]");
        Resources resources = activity.getResources();
        Toast.makeText(activity, activity.getString(resources.getIdentifier("bloc_share_cancel", "string", activity.getPackageName())), Toast.LENGTH_SHORT).show();
        callJsCallback(0, 2);
        sendShareBroadcast(5,2,platfrom);
        ShareManager.release();
    }

    @Override
    public void onShareFailed(int platfrom, String msg) {
        SdkLogger.logInfo("WebController ShareResult: onShareFailed shareType = [" + platfrom + "]");
        Resources resources = activity.getResources();
        if (StringUtils.isEmpty(msg)){
            Toast.makeText(activity,
                    activity.getString(resources.getIdentifier("bloc_share_failed", "string", activity.getPackageName())), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
        }
        callJsCallback(0, 1);
        sendShareBroadcast(5,1,platfrom);
        ShareManager.release();
    }

    @Override
    public void onShareSucceed(int platfrom) {
        SdkLogger.logInfo("WebController ShareResult: onShareSucceed shareType = [" + platfrom + "]");
        Resources resources = activity.getResources();
        Toast.makeText(activity, activity.getString(resources.getIdentifier("bloc_share_succeed", "string", activity.getPackageName())), Toast.LENGTH_SHORT).show();
        callJsCallback(0, 0);
        sendShareBroadcast(5,0,platfrom);
        ShareManager.release();
    }

}
