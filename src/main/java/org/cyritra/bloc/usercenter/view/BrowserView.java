/*
 * Hosts an embedded web browser for the SDK's user-center pages (strategy, match, forum, club,
 * award and similar) and a native post editor overlay on top of it. The open* methods pack the
 * game, role and share settings into an Intent; open() passes it through tryClose(), and
 * applyIntent() unpacks it and, when a target is present, calls loadUrl(). loadUrl() refreshes
 * role and sign data, picks and decorates the URL, then sets up the WebController, WebView and
 * timing label before loading. WebView events come back through WebEventListener and are relayed
 * to an optional BrowserCallback, and activity results feed the file chooser callbacks and photo
 * uploads.
 */
package org.cyritra.bloc.usercenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.model.ShareConfig;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.usercenter.general.WebController;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.FileUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.utils.TimeUtils;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.util.PhotoUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view works only when built with the Activity constructor, because initView() and every
 * dialog, toast and runOnUiThread call use the activity field.
 */
public class BrowserView extends FrameLayout {
    /**
     * Built lazily by initWebView() on the first load and reused for later loads; destroy()
     * releases it and sets it to null.
     */
    public WebController webController;
    private WebView webView;
    private PostLandView postLandView;
    Activity activity;
    private FrameLayout videoLayout;
    TextView timeView;
    private boolean debug;
    private String userData;
    private String userData1;
    private String userData2;
    /**
     * Replaced wholesale by applyIntent() with whatever the Intent carries, so it can become null
     * when the extra is absent.
     */
    private Map<String, String> baseParam = new HashMap<String, String>();
    private Map<String, String> webParam = new HashMap<String, String>();
    private ShareConfig shareConfig;
    /**
     * Optional listener; every call site checks it for null, so no callback is required for the
     * browser to work.
     */
    BrowserCallback browserCallback;

    /**
     * Host-facing events. onPageFinished is also fired with null view and url whenever the post
     * editor opens or closes, so implementations must accept nulls.
     */
    public interface BrowserCallback {
        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView view, String url, boolean succeed);

        public void onProgress(int newProgress);

        public void onClose();
    }

    public void setIBrowserCallback(BrowserCallback callback) {
        this.browserCallback = callback;
    }

    private String moduleName;
    private String currentUrl;
    private String lastUrl;
    /**
     * Page kind from the ".target" extra: 0 module or action, 1 strategy, 2 match, 3 spread, 4
     * forum data, 5 create zone, 6 award, 7 club, as the open* methods and loadUrl() map them.
     */
    private int targetType;
    private String gameId;
    private String serverId;
    private String roleId;
    private String serverName;
    private String roleName;
    private String channelId;
    private String level;
    private String vipLevel;
    private String rankLevel;

    /**
     * Start of the timing shown in timeView; loadUrl() overwrites the ".stime" value with
     * openTime, so the elapsed time counts from the latest open() call.
     */
    private long startTime;

    public BrowserView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    /**
     * Inflation constructor: it sets neither activity nor the layout, so a view made this way has
     * no WebView until other setup happens.
     */
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean showTime = false;

    /**
     * Blocks closing while the post editor holds unsaved content by asking first. The close
     * callback is then handed to the dialog's positive button rather than called here. With no
     * content, the editor is torn down and the callback, if any, gets true at once.
     */
    void tryClose(final CallBack<Boolean> close) {
        if (postLandView != null && postLandView.hasContent()) {
            showDiscardDialog(new BrowserCloseRunnable(this, close));
            return;
        }
        resetPostLand();
        if (close != null) close.onCall(true);
    }

    /**
     * Reads back every extra written by buildIntent() and the open* helpers, so the key strings,
     * including the trailing space in ".navigation ", must match exactly on both sides. A target
     * of -1, meaning no ".target" extra, only updates state and loads nothing.
     */
    void applyIntent(Intent intent) {
        int target = intent.getIntExtra(".target", -1);
        debug = intent.getBooleanExtra(".debug", false);
        thirdParams = (Map<String, Object>) intent.getSerializableExtra(".third");
        shareConfig = (ShareConfig) intent.getSerializableExtra(".navigation ");
        userData = intent.getStringExtra(".userdata");
        userData1 = intent.getStringExtra(".userdata1");
        userData2 = intent.getStringExtra(".userdata2");
        baseParam = (Map<String, String>) intent.getSerializableExtra(".baseparam");
        webParam = (Map<String, String>) intent.getSerializableExtra(".webparam");
        shareTypes = intent.getIntegerArrayListExtra(".shareType");
        showTime = intent.getBooleanExtra("", false);
        startTime = intent.getLongExtra(".stime", 0);
        // Role fields from webParam are set here, but loadUrl() calls initUserInfo(), which
        // overwrites gameId, serverId, roleId, roleName, serverName and the level fields from the
        // SDK's user store before the URL is built.
        if (webParam != null) {
            gameId = webParam.get("gameId");
            // Requires webParam to contain a numeric "gameId"; Integer.valueOf throws for a
            // missing or non-numeric value, which aborts the whole apply.
            CommonUtils.setGameId(Integer.valueOf(gameId).intValue());
            serverId = webParam.get("serverId");
            roleId = webParam.get("roleId");
            serverName = webParam.get("serverName");
            roleName = webParam.get("roleName");
            level = webParam.get("level");
            vipLevel = webParam.get("vipLevel");
            channelId = webParam.get("channelId");
            rankLevel = webParam.get("rankLevel");
        }
        if (target != -1) {
            targetType = target;
            cpData = intent.getStringExtra(".data");
            action = intent.getStringExtra(".action");
            module = intent.getStringExtra(".module");
            order = intent.getBooleanExtra(".order", false);
            useBlocParams = intent.getBooleanExtra(".useblocparams", false);
            translucent = intent.getBooleanExtra(".translucent", false);

            // Forum actions on that host are tagged as the tactic module, although loadUrl()
            // assigns "tactic" again before choosing its own module name.
            if (!StringUtils.isEmpty(action) && action.contains("bbs.zenlemex.com")) {
                moduleName = "tactic";
            }
            loadUrl();
        }
    }

    /**
     * Inflates the browser layout into this frame. In SDK debug builds it also pins an empty red
     * label at the top centre of the root layout.
     */
    private void initView() {
        addView(LayoutInflater.from(activity).inflate(
                ResUtils.id(activity, R.layout.bloc_browser_view), null));
        FrameLayout rootLayout = (FrameLayout)
                findViewById(ResUtils.id(activity, R.id.root));
        if (SDKConfig.DEBUG && rootLayout != null) {
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            textView.setText(String.valueOf(""));
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.RED);
            rootLayout.addView(textView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        }
    }

    /**
     * Builds the Intent aimed at UserCenterActivity that every open* helper starts from. CLEAR_TOP
     * reuses an existing instance instead of stacking a new one. ".useblocparams" defaults to
     * true, so the URL gets sign and locale parameters unless openModule overrides it. ".stime"
     * records when the request was built.
     */
    public Intent buildIntent(Context context, int target, boolean debug, Map<String, Object> thirdParams, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(".target", target);
        intent.putExtra(".useblocparams", true);
        intent.putExtra(".debug", debug);
        intent.putExtra(".third", (Serializable) thirdParams);
        intent.putExtra(".userdata", userData);
        intent.putExtra(".userdata1", gUserData);
        intent.putExtra(".userdata2", fUserData);
        intent.putExtra(".baseparam", ((Serializable) baseParam));
        intent.putExtra(".webparam", ((Serializable) webParam));
        intent.putIntegerArrayListExtra(".shareType", shareOrders);
        intent.putExtra(".navigation ", shareConfig);
        intent.putExtra("", showTime);
        intent.putExtra(".stime", System.currentTimeMillis());
        return intent;
    }

    /**
     * Forwards every result to the post editor and the web controller first, then handles the
     * photo-picker result itself. Only RESULT_OK with request code 20005 gets extra handling here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (postLandView != null) {
            postLandView.onActivityResult(requestCode, resultCode, data);
        }
        if (webController != null) {
            webController.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) switch (requestCode) {
            case 20005:
                try {
                    // Each selected photo is turned into image data by PhotoUtils, and photos that
                    // yield null are skipped. For example, three picks with one failure send
                    // {"photos":[a,b]} to the page's upLoadLocalImages function. Any exception,
                    // including a missing list or controller, is caught and only printed.
                    List<PhotoBean> selectArr = (List<PhotoBean>) data.getSerializableExtra("list");
                    if (selectArr != null) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (PhotoBean photo : selectArr) {
                            String img = PhotoUtils.getImageData(photo.path);
                            if (img != null) {
                                jsonArray.put(img);
                            }
                        }
                        jsonObject.put("photos", jsonArray);
                        webController.callJavaScriptMethod("upLoadLocalImages", new String[]{jsonObject.toString()});
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
        }
    }

    /**
     * Pending WebView file-chooser callbacks: uploadMessage for the single-Uri openFileChooser
     * path and uploadMessages for the Uri[] onShowFileChooser path. Each is answered once and then
     * cleared.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessages;

    /**
     * Completes the file chooser that showChooser() started. On a cancelled or failed result, both
     * pending callbacks get null so the page's file input is released. On success with request
     * code 20003 or 20004, the chosen file's path is resolved, and a missing or empty path is
     * handled like a failure.
     */
    public void handleFileResult(Intent requestIntent, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            }
            return;
        }
        switch (requestCode) {
            case 20003:
            case 20004:
                if (uploadMessage != null || uploadMessages != null) {
                    try {
                        String path = FileUtils.getPathFromResult(activity, requestIntent, data);
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            SdkLogger.warnTagged("BrowserView", "sourcePath empty or not exists.");
                            throw new FileNotFoundException(path);
                        }
                        Uri midFileUri = Uri.fromFile(new File(path));
                        // In array mode the Uri[] callback alone gets the file and the method
                        // returns. Otherwise whichever callbacks are pending each receive the same
                        // file Uri.
                        if (arrayChooser && uploadMessages != null) {
                            uploadMessages.onReceiveValue(new Uri[]{midFileUri});
                            uploadMessages = null;
                            return;
                        }
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(midFileUri);
                            uploadMessage = null;
                        }
                        if (uploadMessages != null) {
                            uploadMessages.onReceiveValue(new Uri[]{midFileUri});
                            uploadMessages = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessages != null) {
                            uploadMessages.onReceiveValue(null);
                            uploadMessages = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the post editor overlay if there is one. It always notifies the host with
     * onPageFinished(null, null, false), even when no editor existed.
     */
    final void resetPostLand() {
        if (postLandView != null) {
            postLandView.removeAllViews();
            removeView(postLandView);
            postLandView = null;
        }
        if (browserCallback != null) browserCallback.onPageFinished(null, null, false);
    }

    /**
     * Chooses the page URL, skips it if it equals the last one loaded, adds the SDK parameters,
     * then prepares the WebView and label before loading. initUserInfo() must run first because it
     * fills gameId and the sign fields used below.
     */
    private void loadUrl() {
        initUserInfo();
        moduleName = "tactic";
        String url = null;
        try {
            // If action is an absolute URL it is used as is, whatever the target. A relative or
            // null action throws and falls through to the address for targetType.
            url = new URL(action).toString();
            SdkLogger.logInfo("UsercenterActivity ---url:" + url);
        } catch (Exception e) {
            // Not a full URL: pick the built-in address for the target type
            if (targetType == 2) {
                url = UrlConfig.Endpoint.ADDRESS_MATCH.getFullUrl();
                moduleName = "match";
            } else if (targetType == 1) {
                url = UrlConfig.Endpoint.ADDRESS_STRATEGY.getFullUrl();
                moduleName = "tactic";
            } else if (targetType == 4) {
                url = UrlConfig.Endpoint.ADDRESS_PRODUCE_FORUM.getFullUrl();
                moduleName = "";
            } else if (targetType == 5) {
                url = UrlConfig.Endpoint.ADDRESS_PRODUCE_ZONE.getFullUrl();
                moduleName = "createzone";
            } else if (targetType == 6) {
                url = UrlConfig.Endpoint.ADDRESS_PRODUCE_AWARD.getFullUrl();
                moduleName = "bbsaward";
            } else if (targetType == 0 && action != null) {
                url = UrlConfig.Endpoint.ADDRESS_STRATEGY.getFullUrl() + action;
                moduleName = "tactic";
            } else if (targetType == 3) {
                url = UrlConfig.Endpoint.ADDRESS_PULL.getFullUrl();
                moduleName = "spread";
            } else if (targetType == 7) {
                url = UrlConfig.Endpoint.ADDRESS_USER_CLUB.getFullUrl();
                moduleName = "club";
            }
        }
        // A null URL here means no branch matched, for example target 0 with a null action or an
        // unknown target, so the user sees a retry toast and nothing loads.
        if (url == null) {
            Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares against the undecorated URL of the previous load, so reopening the same page is
        // ignored even though the timestamp and sign would differ.
        if (url.equals(lastUrl)) {
            Log.e("BrowserView", "This has already open!");
            return;
        }
        lastUrl = url;
        if (useBlocParams) {
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append(url.indexOf('?') > 0 ? '&' : '?');
            urlBuilder.append("&gameid=").append(URLEncoder.encode(gameId));
            if (signData != null && signData.length() > 0) urlBuilder.append("&data=").append(URLEncoder.encode(signData));
            if (sign != null && sign.length() > 0) urlBuilder.append("&sign=").append(URLEncoder.encode(sign));
            if (timestamp != null && timestamp.length() > 0) urlBuilder.append("&timestamp=").append(URLEncoder.encode(timestamp));
            if (cpData != null && cpData.length() > 0)
                urlBuilder.append("&cpdata=").append(URLEncoder.encode(cpData));
            urlBuilder.append("&lang=").append(URLEncoder.encode(AppUtils.getLocaleName(activity).toLowerCase()));
            url = urlBuilder.toString();
            // An explicit module from openModule takes priority over the module name derived from
            // the target, but only when SDK params are in use.
            if (module != null) moduleName = module;
        }
        // The WebView must be bound before initTimeView() and loadUrl, and moduleName must be
        // final by now because both setSource and the timing label read it.
        initWebView();
        startTime = openTime;
        initTimeView();
        if (SDKConfig.DEBUG) {
            Intent intent = new Intent("org.cyritra.bloc.impinfo");
            intent.putExtra("url", url);
            activity.sendBroadcast(intent);
        }
        SdkLogger.logInfoTagged("BrowserView", "url " + url);
        currentUrl = url;
        webController.loadUrl(currentUrl);
    }

    /**
     * Fixes text zoom at 100% so page text ignores the system font scale on API 14 and above. The
     * controller is created and bound to the WebView and video container only once; later loads
     * only update its source module.
     */
    private void initWebView() {
        webView = (WebView) findViewById(ResUtils.id(activity, R.id.browser_webview));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.getSettings().setTextZoom(100);
        }
        videoLayout = (FrameLayout) findViewById(ResUtils.id(activity, R.id.browser_videoview));
        if (webController != null) {
            webController.setSource(moduleName);
        } else {
            webController = new WebController(activity, new WebEventListener(), thirdParams, serverId, roleId, userData, baseParam, userData1, userData2, shareTypes, webParam, shareConfig, showTime);
            webController.bindViews(webView, videoLayout, null);
            webController.setRoleToken(webParam == null ? null : webParam.get("token"));
            webController.setSource(moduleName);
        }
    }

    private String cpData;
    private String action;
    private String module;
    private boolean useBlocParams;
    private boolean translucent;
    private boolean order = false;
    private String timestamp;
    private String sign;
    private String signData;
    /**
     * Set by open() just before tryClose(); loadUrl() copies it into startTime for the timing
     * label.
     */
    private long openTime;

    private Map<String, Object> thirdParams = new HashMap<String, Object>();
    private ArrayList<Integer> shareTypes = new ArrayList<Integer>();

    /**
     * Bridges WebController page events to this view. UI-affecting events are posted with
     * runOnUiThread, because the controller may call in off the main thread.
     */
    class WebEventListener implements WebController.WebPageListener {
        final BrowserView browserView = BrowserView.this;

        private WebEventListener() {
        }

        @Override
        public void onVideoStatus(int status) {
            // Video status is forwarded only when a host callback is set; otherwise the event is
            // dropped.
            if (browserCallback != null) {
                activity.runOnUiThread(new BrowserIndexRunnable(this, status));
            }
        }

        @Override
        public void onBarVisible(boolean enable) {
        }

        /**
         * The Uri[] path sets arrayChooser, which makes handleFileResult() answer only
         * uploadMessages and return early.
         */
        @Override
        public void onShowFileChooser2(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessages = uploadFile;
            arrayChooser = true;
            showChooser();
        }

        @Override
        public void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            showChooser();
        }

        @Override
        public void onReset() {
            activity.runOnUiThread(new BrowserRetryRunnable(this));
        }

        @Override
        public void onPublishOptions(boolean allowVideo, boolean allowImg) {
            activity.runOnUiThread(new BrowserLoadRunnable(this));
        }

        @Override
        public void onPageStart(WebView view, String url, Bitmap favicon) {
            if (browserCallback != null) browserCallback.onPageStarted(view, url, favicon);
        }

        /**
         * Used only to append the load time in seconds, elapsed since startTime divided by 1000,
         * to the visible timing label. Page completion reaches the host through onHistoryUpdated
         * instead.
         */
        @Override
        public void onPageFinish(WebView view, String url, boolean success) {
            if (showTime && timeView.getVisibility() == View.VISIBLE) {
                timeView.append("" + StringUtils.divide(System.currentTimeMillis() - startTime, 1000.0, 2) + "");
            }
        }

        /**
         * Reports history changes to the host as onPageFinished, with isReload passed in the
         * succeed argument.
         */
        @Override
        public void onHistoryUpdated(WebView view, String url, boolean isReload) {
            if (browserCallback != null) browserCallback.onPageFinished(view, url, isReload);
        }

        @Override
        public void onCloseWebview() {
            activity.runOnUiThread(new BrowserHostRunnable(this));
        }
    }

    /**
     * Target 0: loadUrl() uses action directly when it is an absolute URL, otherwise appends it to
     * the strategy address. The caller's useBlocParams replaces the default of true set by
     * buildIntent().
     */
    public void openModule(Context context, String module, String action, String data, boolean useBlocParams, boolean translucent, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        Intent intent = buildIntent(context, 0, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime);
        intent.putExtra(".action", action);
        intent.putExtra(".module", module);
        intent.putExtra(".data", data);
        intent.putExtra(".useblocparams", useBlocParams);
        intent.putExtra(".translucent", translucent);
        open(intent);
    }

    /**
     * Target 4 puts url into the ".data" extra, which reaches the page as the cpdata parameter
     * rather than as the address; the page itself is the built-in forum address.
     */
    public void openData(Context context, String url, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        Intent intent = buildIntent(context, 4, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime);
        intent.putExtra(".data", url);
        open(intent);
    }

    public void openTactic(Context context, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        open(buildIntent(context, 1, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime));
    }

    /**
     * Target 3 adds the ".order" flag, which applyIntent() stores in order.
     */
    public void openSpread(Context context, boolean order, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        Intent intent = buildIntent(context, 3, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime);
        intent.putExtra(".order", order);
        open(intent);
    }

    /**
     * Stamps openTime before tryClose(), so the timing includes any wait at the discard dialog.
     * The intent is passed on through BrowserIntentCallback.
     */
    public void open(Intent intent) {
        openTime = System.currentTimeMillis();
        tryClose(new BrowserIntentCallback(this, intent));
    }

    /**
     * Refreshes role fields from the SDK user store, turning each into a string via "" + value. It
     * builds the sign data, timestamp and signature used by loadUrl(). An encoding or JSON error
     * is only printed, which leaves the previous sign values in place.
     */
    private void initUserInfo() {
        UserBaseBuilder userBaseHost = ((UserBaseBuilder) BlocManager.userBase(activity));
        gameId = "" + CommonUtils.getGameId();
        serverId = "" + userBaseHost.getServerId();
        roleId = "" + userBaseHost.getRoleId();
        roleName = "" + userBaseHost.getRoleName();
        serverName = "" + userBaseHost.getServerName();
        // A local variable: it falls back to the SDK config when CommonUtils has no channel id,
        // and the channelId field is not updated.
        String channelId = CommonUtils.getChannelId();
        if (StringUtils.isEmpty(channelId)) {
            channelId = BlocManager.getBlocConfig().getChannelId();
        }
        level = "" + UserDataStore.getInstance().getLevel();
        vipLevel = "" + UserDataStore.getInstance().getVipLevel();
        rankLevel = "" + UserDataStore.getInstance().getRankLevel();
        try {
            signData = CommonUtils.buildParams(new Object[0]);
            timestamp = AppUtils.getTimestamp();
            sign = CommonUtils.signPairs(true, new String[0]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the timing label on each load. When timing is on, it shows the module name and the
     * formatted start time; onPageFinish later appends the elapsed seconds.
     */
    private void initTimeView() {
        timeView = ((TextView) findViewById(ResUtils.id(activity, R.id.browser_time)));
        timeView.setText("");
        if (showTime) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setOnLongClickListener(new BrowserLongClickListener(this));
            timeView.setMovementMethod(ScrollingMovementMethod.getInstance());
            timeView.append("" + moduleName + "\n");
            timeView.append("" + TimeUtils.formatTime(startTime) + "\n");
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    public void openMatch(Context context, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        open(buildIntent(context, 2, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime));
    }

    /**
     * Set only by the Uri[] chooser path.
     */
    private boolean arrayChooser = false;

    /**
     * While the post editor is open there is always something to go back to, which goBack()
     * handles by closing it.
     */
    public boolean hasHistory() {
        return postLandView != null ? true : webView != null ? webView.canGoBack() : false;
    }

    /**
     * Returns true when closing can go ahead now. It returns false after showing the discard
     * dialog, and the listener then runs only if the user confirms.
     */
    public boolean confirmDiscard(DialogInterface.OnClickListener listener) {
        if (postLandView != null && postLandView.hasContent()) {
            showDiscardDialog(listener);
            return false;
        }
        return true;
    }

    /**
     * The positive button runs the given listener, and the negative button only dismisses the
     * dialog.
     */
    public void showDiscardDialog(DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("是否要放弃编辑？").setTitle("").setPositiveButton("放弃", listener).setNegativeButton("取消", null).create();
        dialog.show();
    }

    /**
     * Forward navigation is disabled while the post editor covers the page.
     */
    public boolean canGoForward() {
        return ((postLandView == null) && (webView != null)) ? webView.canGoForward() : false;
    }

    /**
     * With the editor open, back first lets it pop an inner classify view; when nothing is left to
     * pop, it tries to close the editor, which may ask to discard.
     */
    public void goBack() {
        if (postLandView != null) {
            if (!postLandView.removeClassifyView()) {
                tryClose(null);
            }
        } else if (webView != null) {
            webView.goBack();
        }
    }

    public void openClub(Context context, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        open(buildIntent(context, 7, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime));
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public void openCreateZone(Context context, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        open(buildIntent(context, 5, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime));
    }

    /**
     * Releases the controller before the WebView, and detaches the WebView from its parent before
     * destroy(). After this, webView and webController are null, so the navigation methods become
     * no-ops.
     */
    public void destroy() {
        if (webController != null) {
            webController.release();
            webController = null;
        }
        if (webView != null) {
            final ViewGroup par = (ViewGroup) webView.getParent();
            if (par != null) {
                par.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        resetPostLand();
        removeAllViews();
    }

    public void openBbsAward(Context context, boolean debug, Map<String, Object> thirdParam, String userData, Map<String, String> baseParam, String gUserData, String fUserData, Map<String, String> webParam, ArrayList<Integer> shareOrders, ShareConfig shareConfig, boolean showTime) {
        open(buildIntent(context, 6, debug, thirdParam, userData, baseParam, gUserData, fUserData, webParam, shareOrders, shareConfig, showTime));
    }

    /**
     * Offers album or camera. The choice and cancel listeners receive this view, so a cancelled
     * dialog can still answer the pending upload callbacks.
     */
    @SuppressLint("NewApi")
    public void showChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnCancelListener(new BrowserCancelListener(this));
        builder.setTitle("choose");
        String[] photos = new String[]{activity.getString(ResUtils.id(activity, R.string.bloc_album)),
                activity.getString(ResUtils.id(activity, R.string.bloc_camera))};
        builder.setItems(photos, new BrowserChooseListener(this));
        builder.show();
    }

    /**
     * Creates and adds the editor overlay only on the first call and reuses it after that. Mode 1
     * with at least one argument adds args[0] as an image; other modes only show the editor. The
     * host is told the page state changed via onPageFinished with nulls.
     */
    public void showPostLand(int mode, String... args) {
        if (postLandView == null) {
            postLandView = new PostLandView(activity, true, true, new BrowserPostCallback(this));
            addView(postLandView);
        }
        if (mode == 1) {
            if (args.length > 0) {
                postLandView.addImage(args[0]);
            }
        }
        if (browserCallback != null) {
            browserCallback.onPageFinished(null, null, false);
        }
    }

    /**
     * Reports 0 when no post editor exists.
     */
    public int getImageCount() {
        return postLandView != null ? postLandView.getImageCount() : 0;
    }
}
