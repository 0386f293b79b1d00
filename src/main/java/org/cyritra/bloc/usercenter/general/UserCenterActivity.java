/*
 * Hosts a WebView page inside an Activity and drives its toolbars, file uploads and share results.
 * createIntent and createActionIntent pack the page target, role data and option maps into extras.
 * onCreate reads them back, binds the toolbar views and calls prepareUrl, which turns the target
 * or a full action URL into loadUrl; initWebView then builds the WebView and the static
 * webController and loads that URL. The controller reports back through the WebPageListener
 * methods, which enable, disable and restyle the back, forward, refresh and close buttons across
 * the bottom, top, left, right and default toolbars. Configuration fetched later through onCall is
 * merged into thirdParams and shareTypes and rebuilds the controller, and a registered broadcast
 * receiver turns share results into JavaScript callbacks.
 */
package org.cyritra.bloc.usercenter.general;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig.Endpoint;
import org.cyritra.bloc.model.BlocInfo;
import org.cyritra.bloc.model.ShareConfig;
import org.cyritra.bloc.usercenter.UserCenterHelper;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.FileUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.PermissionUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.utils.TimeUtils;
import org.cyritra.photo.bean.PhotoBean;
import org.cyritra.photo.util.PhotoUtils;
import android.support.v4.app.ActivityCompat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends Activity implements View.OnClickListener, CallBack,
        WebController.WebPageListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so other classes and the inner WechatReceiver reach the current controller without
     * an instance reference. initWebView creates it, applyShareConfig replaces it while a WebView
     * exists, and onDestroy releases it.
     */
    public static WebController webController;
    /**
     * Read from the ".debug" extra in onCreate and copied into the global SDKConfig.DEBUG, which
     * gates the debug label and the URL broadcast in prepareUrl.
     */
    private boolean debug = false;
    /**
     * Set by applyBlocInfo: "top", "left" and "right" pick those toolbar roots, and any other
     * non-empty value picks the bottom root.
     */
    String toolbarPosition;
    /**
     * toolRoot is the bottom toolbar root, assigned in onCreate after bindViews; topToolRoot is
     * assigned inside bindViews. Both are hidden when the default toolbar or a side toolbar is
     * shown.
     */
    View toolRoot, topToolRoot;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout videoViewLayout;
    private View refreshButton;
    /**
     * Page category set by prepareUrl, or replaced by module when bloc parameters are used. It is
     * the lookup key for toolbar colours, the source passed to WebController and UserCenterHelper,
     * and the first line of the time view.
     */
    private String activityType;
    /**
     * The initWebView loop starts at index 2, so with this empty array it runs zero times and
     * imageViews stays empty.
     */
    private final int[] imageIds = {};
    private List<ImageView> imageViews;
    /**
     * Filled from webParams in onCreate. gameId goes into the page URL, and serverId and roleId
     * are handed to each WebController.
     */
    private String gameId, serverId, roleId, serverName, roleName, level, vipLevel, channelId, rankLevel;
    /**
     * Built by prepareUrl. initWebView shows a retry toast and finishes when it is empty.
     */
    private String loadUrl;
    /**
     * When true, prepareUrl appends gameid, data, sign, timestamp, cpdata and lang query
     * parameters and lets module override activityType. createIntent sets the extra to true and
     * createActionIntent overwrites it with the caller's value.
     */
    private boolean useBlocParams;
    /**
     * A translucent page hides every toolbar, skips the config fetch and toolbar colours, and
     * finishes without a transition animation.
     */
    private boolean translucent;
    private UserCenterHelper userCenterHelper;
    /**
     * Passed with the result Intent to FileUtils.getPathFromResult when a picked file comes back
     * on request code 0 or 1.
     */
    Intent pickerIntent;
    private ImageView backButton, backLeftButton, backRightButton, refreshTopButton, refreshDefaultButton,
            closeTopButton, closeButton, closeLeftButton, closeRightButton, backDefaultButton, closeDefaultButton;
    /**
     * Pending WebView upload callbacks: the single-Uri form comes from onOpenFileChooser and the
     * array form from onShowFileChooser2. onActivityResult answers each one with a file or null
     * and then clears it.
     */
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathsCallback;
    private ImageView forwardTopButton, backTopButton, forwardDefaultButton, forwardButton;
    private FrameLayout webRootLayout;
    private ShareConfig navigationInfo;
    /**
     * Replaced in onCreate by the ".third" extra; when that extra is absent a fresh map is used,
     * and onCall merges fetched values into it.
     */
    private Map<String, Object> thirdParams = new HashMap<String, Object>();
    private String userData;
    private String userData1;
    private String userData2;
    /**
     * Replaced in onCreate by the ".shareType" extra. applyShareConfig appends to it, and
     * ArrayList.addAll keeps duplicates.
     */
    private ArrayList<Integer> shareTypes = new ArrayList<Integer>();
    /**
     * Set only by onShowFileChooser2. It makes onActivityResult answer the array callback first
     * and return early.
     */
    private boolean acceptMultiple = false;
    /**
     * baseParams and webParams are replaced from intent extras in onCreate. webParams supplies the
     * role fields, the channelId and the token read in initWebView.
     */
    private Map<String, String> baseParams = new HashMap<String, String>();
    private Map<String, String> webParams = new HashMap<String, String>();
    /**
     * From the ".order" extra. While true, the page-state callbacks keep back and forward disabled
     * with their "_sel" drawables, and onClick ignores the back buttons and the top forward
     * button.
     */
    private boolean isOrderMode = false;
    private boolean showTime = false;
    /**
     * Creation time from the ".stime" extra. onPageFinish measures elapsed load time from it, and
     * resetTimeView moves it to the moment of a refresh.
     */
    private long startTime;
    TextView timeView;
    /**
     * Chooses the endpoint in prepareUrl when action is not a full URL; onCreate finishes when the
     * ".target" extra is missing (-1).
     */
    int targetType;
    /**
     * cpData comes from the ".data" extra, action and module from their own extras; timestamp,
     * sign and data are produced by loadSignParams and buildDataParam for the URL.
     */
    String cpData;
    String action;
    String module;
    String timestamp;
    String sign;
    String data;

    public UserCenterActivity() {
    }

    /**
     * Every extra written here is read back in onCreate under the same key, so a key must change
     * in both places. The navigation key includes a trailing space. FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing instance of this activity in the task. The map casts
     * throw ClassCastException if a caller passes a Map type that is not Serializable.
     */
    static Intent createIntent(Context context, int target, boolean debug, Map<String, Object> third, String userData,
            Map<String, String> baseParams, String userData1, String userData2, Map<String, String> webParams,
            ArrayList<Integer> shareTypes, ShareConfig navigation, boolean showTime) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(".target", target);
        intent.putExtra(".useblocparams", true);
        intent.putExtra(".debug", debug);
        intent.putExtra(".third", (Serializable) third);
        intent.putExtra(".userdata", userData);
        intent.putExtra(".userdata1", userData1);
        intent.putExtra(".userdata2", userData2);
        intent.putExtra(".baseparam", (Serializable) baseParams);
        intent.putExtra(".webparam", (Serializable) webParams);
        intent.putIntegerArrayListExtra(".shareType", shareTypes);
        intent.putExtra(".navigation ", navigation);
        intent.putExtra("", showTime);
        // Records the launch time so the time view can include the delay between building the
        // intent and the page finishing.
        intent.putExtra(".stime", System.currentTimeMillis());
        return intent;
    }

    /**
     * Builds the base intent with target 0 and then adds the action extras. The second putExtra
     * for ".useblocparams" replaces the true written by createIntent, because a later extra with
     * the same key overwrites an earlier one.
     */
    public static Intent createActionIntent(Context c, String module, String action, String data, boolean useBlocParams,
            boolean translucent, boolean debug, Map<String, Object> third, String userData,
            Map<String, String> baseParams, String userData1, String userData2, Map<String, String> webParams,
            ArrayList<Integer> shareTypes, ShareConfig navigation, boolean showTime) {
        final Intent intent = createIntent(c, 0, debug, third, userData, baseParams, userData1, userData2, webParams,
                shareTypes, navigation, showTime);
        intent.putExtra(".action", action);
        intent.putExtra(".module", module);
        intent.putExtra(".data", data);
        intent.putExtra(".useblocparams", useBlocParams);
        intent.putExtra(".translucent", translucent);
        return intent;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    public WechatReceiver shareReceiver = new WechatReceiver();

    /**
     * Only broadcasts with the action "wechat_share" reach WechatReceiver.onReceive.
     */
    private void registerShareReceiver(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat_share");
        activity.registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * Looks up the entry for activityType; an empty map or a missing key falls back to the default
     * toolbar. For example, colors {"match": info} with activityType "tactic" gives null, so the
     * default toolbar is shown. The map itself must be non-null.
     */
    private void applyToolbarConfig(Map<String, BlocInfo> colors) {
        if (!colors.isEmpty()) {
            final BlocInfo blocInfo = colors.get(activityType);
            if (blocInfo != null) {
                applyBlocInfo(blocInfo);
            } else {
                applyBlocInfo(null);
            }
        } else {
            applyBlocInfo(null);
        }
    }

    /**
     * A null config shows only the default toolbar. Otherwise exactly one root is chosen by
     * position: "top" shows the top root and hides the bottom one, "left" or "right" show that
     * side root and hide the bottom one, and any other value shows the bottom root and hides the
     * top one.
     */
    private void applyBlocInfo(BlocInfo colors) {
        View root = null;
        if (null == colors) {
            topToolRoot.setVisibility(View.GONE);
            toolRoot.setVisibility(View.GONE);
            findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
        } else {
            // 判断position
            try {
                this.toolbarPosition = colors.getPosition();
                if (!StringUtils.isEmpty(toolbarPosition)) {
                    findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.GONE);
                    if (toolbarPosition.equals("top")) {
                        root = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_top));
                        toolRoot.setVisibility(View.GONE);
                    } else {
                        if (toolbarPosition.equals("right")) {
                            root = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_right));
                            toolRoot.setVisibility(View.GONE);
                        } else if (toolbarPosition.equals("left")) {
                            root = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_left));
                            toolRoot.setVisibility(View.GONE);
                        } else {
                            root = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root));
                            topToolRoot.setVisibility(View.GONE);
                        }
                    }
                    // Each branch above assigned root, so it is non-null here unless the layout
                    // lacks that id; the resulting exception is caught below after earlier
                    // visibility changes have already taken effect.
                    root.setVisibility(View.VISIBLE);
                } else {
                    topToolRoot.setVisibility(View.GONE);
                    toolRoot.setVisibility(View.GONE);
                    findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
                }
                // The colour is applied only when a position chose a root, so with an empty
                // position it is ignored. Color.parseColor throws IllegalArgumentException on an
                // unrecognised string; the catch keeps the toolbar visible without a colour.
                String backgroundColor = colors.getBackgroundColor();
                if (!StringUtils.isEmpty(backgroundColor)) {
                    int color = Color.parseColor(backgroundColor);
                    if (root != null) {
                        root.setBackgroundColor(color);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts the entrance state under action "org.cyritra.bloc" with type 4. onCreate sends 0
     * and onDestroy sends 1.
     */
    private void sendEntranceBroadcast(int state) {
        Intent intent = new Intent();
        intent.setAction("org.cyritra.bloc");
        intent.putExtra("type", 4);
        intent.putExtra("data", state);
        sendBroadcast(intent);
    }

    /**
     * The view is shown only when showTime is set. ScrollingMovementMethod lets the lines appended
     * on each load scroll inside the fixed-size TextView. activityType must already be set by
     * prepareUrl, which is why onCreate calls this afterwards.
     */
    private void initTimeView() {
        timeView = (TextView) findViewById(ResUtils.id(this, R.id.uc_sdk_time));
        if (showTime) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setOnLongClickListener(new HideOnLongClickListener(this));

            timeView.setMovementMethod(ScrollingMovementMethod.getInstance());
            timeView.append(activityType + "\n");
            timeView.append(TimeUtils.formatTime(startTime) + "\n");
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    // 进入新的页面的时候重置时间
    private void resetTimeView() {
        // Runs only while the overlay is showing. Restarting startTime makes the next onPageFinish
        // report the reload time instead of the time since launch.
        if (showTime && timeView.getVisibility() == View.VISIBLE) {
            timeView.setText("");
            startTime = System.currentTimeMillis();
            timeView.append(activityType + "\n");
            timeView.append(TimeUtils.formatTime(startTime) + "\n");
        }
    }

    /**
     * Expects onCreate to have set webRootLayout, progressBar and loadUrl. The WebView goes in at
     * index 0 of the FrameLayout, so later children such as toolbars draw on top of it. The
     * ".finish" extra decides the controller's enabled flag.
     */
    final void initWebView() {
        Log.d("bloc", "UserCenterActivity createWebview");
        webView = new WebView(this);
        webRootLayout.addView(webView, 0);
        videoViewLayout = (FrameLayout) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_video_view));
        // Rebuilds the signed data value just before the controller copies thirdParams, so the
        // page receives the current one.
        thirdParams.put("data", buildDataParam());
        webParams.put("channelId", channelId);
        webController = new WebController(this, this, thirdParams, serverId, roleId, userData, baseParams, userData1,
                userData2, shareTypes, webParams, navigationInfo, showTime);
        webController.bindViews(webView, videoViewLayout, progressBar);
        webController.setRoleToken(webParams.get("token"));
        webController.setSource(activityType);
        webController.setEnabled(getIntent().getBooleanExtra(".finish", false));
        imageViews = new ArrayList<ImageView>();
        // Starts at index 2, skipping the first two ids; each found view gets this activity as its
        // click listener and an enlarged touch rect of 20 on each side.
        for (int i = 2, c = imageIds.length; i < c; i++) {
            ImageView iv = (ImageView) findViewById(ResUtils.id(this, imageIds[i]));
            if (iv != null) {
                iv.setOnClickListener(this);
                AppUtils.postViewRect(iv, 20, 20, 20, 20);
                imageViews.add(iv);
            }
        }
        // With no URL the page cannot load, so the activity shows the retry toast and finishes.
        if (StringUtils.isEmpty(loadUrl)) {
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            webController.loadUrl(loadUrl);
            // Drops the helper created by prepareUrl once the URL is loading, so onPause, onResume
            // and onDestroy no longer call it.
            userCenterHelper = null;
        }
    }

    /**
     * Resolves the page URL into loadUrl and sets activityType. When the activity is already
     * finishing it returns without preparing a URL or a helper.
     */
    private void prepareUrl() {
        boolean isUcWeb;
        loadSignParams();
        if (isFinishing()) {
            return;
        }
        activityType = "tactic";
        String uri = null;
        try {
            // An action that parses as an absolute URL is loaded as is. new URL throws for null or
            // relative text, which falls through to the target table below.
            uri = new URL(action).toString();
            SdkLogger.logInfo("UsercenterActivity ---" + "url:" + uri);
            isUcWeb = true;
        } catch (Exception e) {
            isUcWeb = false;
            // Targets map to fixed endpoints, for example 2 gives the match address with
            // activityType "match". Target 0 with action "abc" appends "abc" to the strategy
            // address. A target outside these cases leaves uri null.
            if (targetType == 2) {
                uri = Endpoint.ADDRESS_MATCH.getFullUrl();
                activityType = "match";
            } else if (targetType == 1) {
                uri = Endpoint.ADDRESS_STRATEGY.getFullUrl();
                activityType = "tactic";
            } else if (targetType == 4) {
                uri = Endpoint.ADDRESS_PRODUCE_FORUM.getFullUrl();
                activityType = "";
            } else if (targetType == 5) {
                uri = Endpoint.ADDRESS_PRODUCE_ZONE.getFullUrl();
                activityType = "createzone";
            } else if (targetType == 6) {
                uri = Endpoint.ADDRESS_PRODUCE_AWARD.getFullUrl();
                activityType = "bbsaward";
            } else if (targetType == 0 && action != null) {
                uri = Endpoint.ADDRESS_STRATEGY.getFullUrl() + action;
                activityType = "tactic";
            } else if (targetType == 3) {
                uri = Endpoint.ADDRESS_PULL.getFullUrl();
                activityType = "spread";
            } else if (targetType == 7) {
                uri = Endpoint.ADDRESS_USER_CLUB.getFullUrl();
                activityType = "club";
            }
        }
        // An unresolved target ends the activity with the retry toast rather than loading an empty
        // page.
        if (uri == null) {
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (useBlocParams) {
            StringBuilder sb = new StringBuilder(uri);
            sb.append(uri.indexOf('?') > 0 ? '&' : '?');
            sb.append("&gameid=").append(URLEncoder.encode(gameId));
            // Empty or null values are skipped. The one-argument URLEncoder.encode uses the
            // platform default charset.
            if (data != null && data.length() > 0) {
                sb.append("&data=").append(URLEncoder.encode(data));
            }
            if (sign != null && sign.length() > 0) {
                sb.append("&sign=").append(URLEncoder.encode(sign));
            }
            if (timestamp != null && timestamp.length() > 0) {
                sb.append("&timestamp=").append(URLEncoder.encode(timestamp));
            }
            if (cpData != null && cpData.length() > 0) {
                sb.append("&cpdata=").append(URLEncoder.encode(cpData));
            }
            sb.append("&lang=").append(URLEncoder.encode(AppUtils.getLocaleName(this).toLowerCase()));

            uri = sb.toString();
            // module overrides the category only on this bloc-params path, after the target table
            // has set it.
            if (module != null) {
                activityType = module;
            }
        }
        // In debug mode the final URL is broadcast under "org.cyritra.bloc.impinfo" so the other
        // side can show it.
        if (SDKConfig.DEBUG) {
            Intent intent = new Intent("org.cyritra.bloc.impinfo");
            intent.putExtra("url", uri);
            sendBroadcast(intent);
        }
        SdkLogger.logInfoTagged("UserCenterActivity", "url " + uri);
        loadUrl = uri;
        // a page given as a full URL gets no helper
        if (!isUcWeb) {
            userCenterHelper = UserCenterHelper.create(this, 0, "", activityType);
        }
    }

    private void resetToolbar() {
    }

    /**
     * Produces the data, timestamp and sign values for the URL. On an encoding or JSON error the
     * exception is printed and the fields keep their previous values, null on the first run, and
     * prepareUrl then omits them.
     */
    private void loadSignParams() {
        try {
            data = CommonUtils.buildParams(new Object[]{});
            timestamp = AppUtils.getTimestamp();
            sign = CommonUtils.signPairs(true, new String[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds data from an empty parameter array and also stores it in the field. On failure it
     * returns whatever data held before.
     */
    private String buildDataParam() {
        try {
            data = CommonUtils.buildParams(new Object[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Looks up the toolbar buttons. These fields are used by the page-state callbacks without null
     * checks, so each id must exist in the layout. Order mode resets the toolbar, and full-screen
     * flags are applied once here.
     */
    public void bindViews() {
        backButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back));
        refreshTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_top));
        refreshDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_default));
        closeTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_top));
        closeButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close));
        backDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_default));
        closeDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_deufalt));
        forwardTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_top));
        backTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_top));
        forwardDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_default));
        forwardButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward));
        refreshButton = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh));
        backLeftButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_left));
        backRightButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_right));
        closeLeftButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_left));
        closeRightButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_right));
        this.topToolRoot = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_top));

        if (isOrderMode) {
            resetToolbar();
        }
        applyFullscreenFlags();
    }

    @Override
    public void onVideoStatus(int status) {

    }

    @Override
    public void onShowFileChooser2(ValueCallback<Uri[]> filePathsCallback, WebChromeClient.FileChooserParams p) {
        this.filePathsCallback = filePathsCallback;
        acceptMultiple = true;
        showImageChooser();
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        this.filePathCallback = filePathCallback;
        showImageChooser();
    }

    @Override
    public void onPageStart(WebView webView, String url, Bitmap bitmap) {
        backButton.setEnabled(false);
        backDefaultButton.setEnabled(false);
        backTopButton.setEnabled(false);
        backRightButton.setEnabled(false);
        backLeftButton.setEnabled(false);
        forwardButton.setEnabled(false);
        forwardTopButton.setEnabled(false);
        forwardDefaultButton.setEnabled(false);
        refreshButton.setEnabled(true);
        refreshDefaultButton.setEnabled(true);
        refreshTopButton.setEnabled(true);
    }

    @Override
    public void onHistoryUpdated(WebView webView, String url, boolean isReload) {
        if (isOrderMode) {
            backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
            backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_sel));
            forwardButton.setEnabled(false);
            forwardTopButton.setEnabled(false);
            forwardDefaultButton.setEnabled(false);
            closeDefaultButton.setEnabled(true);
            closeButton.setEnabled(true);
            closeTopButton.setEnabled(true);
            closeLeftButton.setEnabled(true);
            closeRightButton.setEnabled(true);
            refreshDefaultButton.setEnabled(true);
            refreshTopButton.setEnabled(true);
            refreshButton.setEnabled(true);
            backButton.setEnabled(false);
            backTopButton.setEnabled(false);
            backDefaultButton.setEnabled(false);
            backLeftButton.setEnabled(false);
            backRightButton.setEnabled(false);
            resetToolbar();
        } else {
            backButton.setEnabled(webView.canGoBack());
            backTopButton.setEnabled(webView.canGoBack());
            backDefaultButton.setEnabled(webView.canGoBack());
            backLeftButton.setEnabled(webView.canGoBack());
            backRightButton.setEnabled(webView.canGoBack());
            forwardButton.setEnabled(webView.canGoForward());
            forwardTopButton.setEnabled(webView.canGoForward());
            forwardDefaultButton.setEnabled(webView.canGoForward());
            // With no history to go back to, the side toolbars keep their current look. Only after
            // the first navigation do the left and right back buttons get the normal drawable, a
            // click handler and visible close buttons beside them.
            if (!webView.canGoBack()) {
                resetToolbar();
                return;
            }
            backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
            backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
            backRightButton.setOnClickListener(this);
            backLeftButton.setOnClickListener(this);

            closeRightButton.setVisibility(View.VISIBLE);
            closeLeftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCall(Object obj) {
        applyShareConfig((ShareConfig) obj);
    }

    /**
     * putAll overwrites third parameters that have the same key, and the share types are appended.
     * When a WebView already exists, a new controller is bound to it so later page calls see the
     * merged values; before initWebView, the merged fields are picked up when initWebView builds
     * its controller.
     */
    public void applyShareConfig(ShareConfig o) {
        Log.d("bloc", "UserCenterActivity onCall");
        applyToolbarConfig(o.getColors());
        Map mapping = o.getThirdParams();
        thirdParams.putAll(mapping);
        // 更新data字段
        thirdParams.put("data", buildDataParam());
        List sharetyps = o.getShareTypes();
        shareTypes.addAll(sharetyps);
        webParams.put("channelId", channelId);
        if (webView != null) {
            Log.d("bloc", "UserCenterActivity onCall mWebView != null");
            webController = new WebController(this, this, thirdParams, serverId, roleId, userData, baseParams,
                    userData1, userData2, shareTypes, webParams, navigationInfo, showTime);
            webController.bindViews(webView, videoViewLayout, progressBar);
            webController.setEnabled(getIntent().getBooleanExtra(".finish", false));
            webController.setSource(activityType);
        }
    }

    @Override
    public void onBarVisible(boolean isVisible) {
        // runOnUiThread runs at once on the UI thread and otherwise posts, so the controller may
        // report bar visibility from any thread.
        runOnUiThread(new ToolbarVisibilityRunnable(this, isVisible));
    }

    @Override
    public void onPublishOptions(boolean isAllowUploadVideo, boolean isAllowUploadPhoto) {

        try {
            Intent intent = new Intent(this, PostActivity.class);
            intent.putExtra("isAllowUploadPhoto", isAllowUploadPhoto);
            intent.putExtra("isAllowUploadVideo", isAllowUploadVideo);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void applyFullscreenFlags() {
        // On versions above Honeycomb and below KitKat a fixed visibility value is set. From
        // KitKat the navigation and status bars are hidden with sticky immersive mode, so a swipe
        // shows them briefly and they hide again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onPageFinish(WebView webView, String url, boolean success) {
        if (showTime && timeView.getVisibility() == View.VISIBLE) {
            long f = System.currentTimeMillis();
            timeView.append(StringUtils.divide(f - startTime, 1000.0, 2) + "");
        }

        if (isOrderMode) {
            backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
            backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_sel));
            backButton.setEnabled(false);
            backDefaultButton.setEnabled(false);
            backTopButton.setEnabled(false);
            backRightButton.setEnabled(false);
            backLeftButton.setEnabled(false);
            forwardButton.setEnabled(false);
            forwardTopButton.setEnabled(false);
            forwardDefaultButton.setEnabled(false);
            closeDefaultButton.setEnabled(true);
            closeButton.setEnabled(true);
            closeTopButton.setEnabled(true);
            closeLeftButton.setEnabled(true);
            closeRightButton.setEnabled(true);
            refreshDefaultButton.setEnabled(true);
            resetToolbar();
        } else if (success) {
            refreshDefaultButton.setEnabled(true);
            refreshTopButton.setEnabled(true);
            refreshButton.setEnabled(true);
            if (webView.canGoBack()) {
                backButton.setEnabled(true);
                backDefaultButton.setEnabled(true);
                backTopButton.setEnabled(true);
                backLeftButton.setEnabled(true);
                backRightButton.setEnabled(true);
                backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_nor));
                backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
            } else {
                backButton.setEnabled(false);
                backDefaultButton.setEnabled(false);
                backTopButton.setEnabled(false);
                backLeftButton.setEnabled(false);
                backRightButton.setEnabled(false);
                backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
                backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
                backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
                backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_nor));
                backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_nor));
                resetToolbar();
            }

            if (webView.canGoForward()) {
                forwardDefaultButton.setEnabled(true);
                forwardTopButton.setEnabled(true);
                forwardButton.setEnabled(true);
                forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_nor));
                forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_nor));
                forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_nor));
            } else {
                forwardDefaultButton.setEnabled(false);
                forwardTopButton.setEnabled(false);
                forwardButton.setEnabled(false);
                forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
                forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
                forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_sel));
            }
            closeDefaultButton.setEnabled(true);
            closeButton.setEnabled(true);
            closeTopButton.setEnabled(true);
            closeLeftButton.setEnabled(true);
            closeRightButton.setEnabled(true);
        }
    }

    @Override
    public void onCloseWebview() {
        if (!isFinishing()) {
            runOnUiThread(new FinishActivityRunnable(this));
        }
    }

    @Override
    public void onReset() {
        if(webController != null) {
            webController.destroyWebView();
        }
        finish();
    }

    @SuppressLint("NewApi")
    public void showImageChooser() {
        AlertDialog.Builder builder;
        builder = (new AlertDialog.Builder(this));
        builder.setOnCancelListener(new UploadCancelListener(this));
        builder.setTitle("choose");
        builder.setItems(new String[] {
                getString(ResUtils.id(this, R.string.bloc_album)),
                getString(ResUtils.id(this, R.string.bloc_camera)) }, new PickerClickListener(this));
        builder.show();
    }

    @Override
    public void finish() {
        // For translucent pages, overridePendingTransition(0, 0) right after super.finish removes
        // the exit animation.
        super.finish();
        if (translucent) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees every result first, and the chooser handling below runs after it.
        if (webController != null) {
            webController.onActivityResult(requestCode, resultCode, data);
        }
        // Any cancelled or failed result answers both pending upload callbacks with null.
        // Answering them is what lets the page open another chooser later.
        if (resultCode != RESULT_OK) {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            if (this.filePathsCallback != null) {
                this.filePathsCallback.onReceiveValue(null);
                this.filePathsCallback = null;
            }
            return;
        }
        switch (requestCode) {
            // Request codes 0 and 1 both resolve a single local file. A missing or nonexistent
            // path throws FileNotFoundException, which the catch turns into null answers.
            case 0:
            case 1:
                try {
                    String sourcePath = null;
                    if (this.filePathCallback != null || this.filePathsCallback != null) {
                        sourcePath = FileUtils.getPathFromResult(this, this.pickerIntent, data);
                        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                            SdkLogger.warnTagged("UserCenterActivity", "sourcePath empty or not exists.");
                            throw new FileNotFoundException(sourcePath);
                        }
                        Uri result = Uri.fromFile(new File(sourcePath));
                        // A multiple-selection request gets a one-element array and returns at
                        // once, leaving any single-Uri callback pending.
                        if (acceptMultiple && filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(new Uri[] { result });
                            filePathsCallback = null;
                            return;
                        }
                        if (this.filePathCallback != null) {
                            this.filePathCallback.onReceiveValue(result);
                            this.filePathCallback = null;
                        }
                        if (this.filePathsCallback != null) {
                            this.filePathsCallback.onReceiveValue(new Uri[] { result });
                            this.filePathsCallback = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.filePathCallback != null) {
                        this.filePathCallback.onReceiveValue(null);
                        this.filePathCallback = null;
                    }
                    if (this.filePathsCallback != null) {
                        this.filePathsCallback.onReceiveValue(null);
                        this.filePathsCallback = null;
                    }
                }
                break;
            // Request code 2 carries PhotoBean entries under "list". Paths that resolve to null
            // are dropped, and the rest are sent to the page as {"photos":[...]} through
            // upLoadLocalImages. Any exception, including a null result Intent, is printed and the
            // page gets no call.
            case 2:
                try {
                    List<PhotoBean> src = (List<PhotoBean>) data.getSerializableExtra("list");
                    if (src != null) {
                        JSONObject json = new JSONObject();
                        JSONArray datas = new JSONArray();
                        String tmp = null;
                        for (PhotoBean b:src) {
                            tmp = PhotoUtils.resolvePath(b.path);
                            if (tmp != null) {
                                datas.put(tmp);
                            }
                        }
                        json.put("photos", datas);
                        webController.callJavaScriptMethod("upLoadLocalImages",
                                new String[] { json.toString() });
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (ResUtils.id(this, R.id.uc_sdk_webviewtool_back) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_back_top) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_back_default) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_back_left) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_back_right) == viewId) {
            if (webController != null && !isOrderMode) {
                webController.goBack();
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_default) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_forward) == viewId
                || (ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_top) == viewId && !isOrderMode)) {
            if (webController != null) {
                webController.goForward();
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_default) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_top) == viewId) {
            SdkLogger.logInfoTagged("UserCenterActivity", "onRefresh");
            if (webController != null) {
                resetTimeView();
                webController.reloadPage();
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_share) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_share_top) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_share_default) == viewId) {
            if (webController != null) {
                // Share runs only when AppUtils.isWithinInterval(1) returns false.
                if (!AppUtils.isWithinInterval(1)) {
                    webController.onResponseSafeInit();
                }
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_close_deufalt) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_close) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_close_top) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_close_left) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_close_right) == viewId) {
            // Close tears the page down through the controller before finishing.
            if (webController != null) {
                webController.destroyWebView();
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("bloc", "UserCenterActivity onCreate");
        super.onCreate(savedInstanceState);
        try {
            setContentView(ResUtils.id(this, R.layout.usercenter_sdk_main));
            registerShareReceiver(this);
            CommonUtils.setPendingFlag(true);
            CommonUtils.notifyEntranceStatus(0);
            sendEntranceBroadcast(0);
            final Intent intent = getIntent();
            int target = intent.getIntExtra(".target", -1);
            debug = intent.getBooleanExtra(".debug", false);
            thirdParams = (Map) intent.getSerializableExtra(".third");
            navigationInfo = (ShareConfig) intent.getSerializableExtra(".navigation ");
            userData = intent.getStringExtra(".userdata");
            userData1 = intent.getStringExtra(".userdata1");
            userData2 = intent.getStringExtra(".userdata2");
            baseParams = ((Map) intent.getSerializableExtra(".baseparam"));
            webParams = ((Map) intent.getSerializableExtra(".webparam"));
            shareTypes = intent.getIntegerArrayListExtra(".shareType");
            showTime = intent.getBooleanExtra("", false);
            startTime = intent.getLongExtra(".stime", 0);
            // gameId goes through Integer.valueOf and the server id and levels through
            // Integer.parseInt. A missing or non-numeric value throws NumberFormatException, which
            // reaches the outer catch: retry toast, then finish.
            if (webParams != null) {
                this.gameId = webParams.get("gameId");
                CommonUtils.setGameId(Integer.valueOf(this.gameId).intValue());
                this.serverId = webParams.get("serverId");
                this.roleId = webParams.get("roleId");
                this.serverName = webParams.get("serverName");
                this.roleName = webParams.get("roleName");
                this.level = webParams.get("level");
                this.vipLevel = webParams.get("vipLevel");
                this.channelId = webParams.get("channelId");
                this.rankLevel = webParams.get("rankLevel");
                // in the page's own process (":usercenter") the SDK's role is the game's, from here
                BlocManager.userBase(this).setServer(Integer.parseInt(serverId), serverName).setRole(roleId, roleName);
                BlocManager.userData(this).setLevel(Integer.parseInt(level)).setVipLevel(Integer.parseInt(vipLevel))
                        .setRankLevel(Integer.parseInt(rankLevel));
            }
            SDKConfig.DEBUG = debug;
            // A missing ".target" extra gives -1 and ends the activity; intents from createIntent
            // and createActionIntent always carry a target.
            if (target == -1) {
                finish();
                return;
            }
            targetType = target;
            cpData = intent.getStringExtra(".data");
            action = intent.getStringExtra(".action");
            this.module = intent.getStringExtra(".module");
            this.isOrderMode = intent.getBooleanExtra(".order", false);
            useBlocParams = intent.getBooleanExtra(".useblocparams", false);
            translucent = intent.getBooleanExtra(".translucent", false);
            if (!StringUtils.isEmpty(action)) {
                if(action.contains("bbs.forum.example")) {
                    activityType = "tactic";
                }
            }

            // Locks portrait only when module is an empty string and the API level is not 26.
            if (this.module != null && module.equals("") && Build.VERSION.SDK_INT != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            bindViews();
            FrameLayout overlay = (FrameLayout) findViewById(ResUtils.id(this, R.id.uc_sdk_webview_root));
            // Translucent pages switch to the translucent style, drop window animations, clear
            // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and make the web root background fully
            // transparent (colour 0).
            if (translucent) {
                setTheme(ResUtils.id(this, R.style.bloc_h_translucent));
                final Window win = getWindow();
                final WindowManager.LayoutParams winParams = win.getAttributes();
                winParams.windowAnimations = 0;
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                win.setAttributes(winParams);
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                overlay.setBackgroundColor(0);
            }

            // In debug mode a red label with black text is added at the top centre of the web
            // root.
            if (SDKConfig.DEBUG) {
                if (overlay != null) {
                    TextView textv = new TextView(this);
                    textv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    textv.setText(String.valueOf(""));
                    textv.setTextColor(Color.BLACK);
                    textv.setBackgroundColor(Color.RED);
                    overlay.addView(textv,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
                }

            }

            // The default toolbar is shown first. applyToolbarConfig below, or a later onCall, can
            // switch to a configured one.
            toolRoot = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root));
            progressBar = (ProgressBar) findViewById(ResUtils.id(this, R.id.uc_sdk_webview_progressbar));
            webRootLayout = (FrameLayout) findViewById(ResUtils.id(this, R.id.uc_sdk_webview_root));
            toolRoot.setVisibility(View.GONE);
            topToolRoot.setVisibility(View.GONE);
            findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
            // 有配置就进行配置
            if (!translucent) {
                // Only non-translucent pages fetch configuration, and only when the intent carried
                // no third parameters; the result arrives through onCall.
                if (thirdParams == null) {
                    CommonUtils.fetchCachedConfig(this, this);
                }
            } else {
                toolRoot.setVisibility(View.GONE);
                topToolRoot.setVisibility(View.GONE);
                findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.GONE);
            }
            // None given: the page starts with none, and applyShareConfig merges the fetched ones in.
            if (thirdParams == null) {
                thirdParams = new HashMap<String, Object>();
            }

            // Order matters: prepareUrl needs the intent fields read above, initTimeView prints
            // the activityType it sets, and the toolbar colour lookup uses that same activityType
            // as its key.
            prepareUrl();
            initTimeView();
            if (navigationInfo != null && !translucent) {
                applyToolbarConfig(navigationInfo.getColors());
            }
            // The handler runs when this thread's message queue next has no pending messages,
            // after the work queued during onCreate.
            Looper.myQueue().addIdleHandler(new UserCenterIdleHandler(this));
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLogger.logInfo("UserCenterActivity err | " + e.toString());
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Reports the closed state to listeners and stops receiving share results.
            sendEntranceBroadcast(1);
            unregisterReceiver(shareReceiver);
            // System.exit(0) ends the process that hosts this activity and does not return to the
            // caller.
            System.exit(0);
            if (webController != null) {
                webController.release();
                webController = null;
            }
            if (imageViews != null) {
                imageViews.clear();
                imageViews = null;
            }
            toolRoot = null;
            webRootLayout = null;
            videoViewLayout = null;
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }

            if (userCenterHelper != null) {
                userCenterHelper.destroy();
                userCenterHelper = null;
            }
            CommonUtils.notifyEntranceStatus(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (webController != null) {
            webController.onNewIntent(intent);
            webController.loadUrl(intent.getStringExtra(".refresh"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.onPause();
                } else {
                    Method pause = webView.getClass().getMethod("onPause");
                    pause.invoke(webView, (Object[]) null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userCenterHelper != null) {
            userCenterHelper.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
            if (PermissionUtils.hasContactPermission(this)) {
                webController.sendTypeBroadcast(6);
            } else {
                Toast.makeText(this, ResUtils.id(this, R.string.bloc_contact_permission), Toast.LENGTH_LONG).show();
                if (webController != null) {
                    webController.sendCallbackResult(1);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d("bloc", "UserCenterActivity onResume");
        super.onResume();
        if (webView != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.onResume();
                } else {
                    Method resume = webView.getClass().getMethod("onResume");
                    resume.invoke(webView, (Object[]) null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userCenterHelper != null) {
            userCenterHelper.resume();
        }
    }

    // 从微信分享返回数据
    public class WechatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                Toast.makeText(context, ResUtils.id(context, R.string.bloc_share_unkonw_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                int errorCode = intent.getIntExtra("share_code", 0);
                if (errorCode == BaseResp.ErrCode.ERR_OK) {
                    Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_succeed",
                            "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                    webController.callJsCallback(0, 0);
                } else if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_cancel",
                            "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                    webController.callJsCallback(0, 2);
                } else if (errorCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_failed",
                            "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                    webController.callJsCallback(0, 1);
                } else if (errorCode == 1005) {
                    UserCenterActivity.this.finish();
                }
            }
        }
    }
}
