package com.torsato.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torsato.TorsaTo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.callback.LoginController;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ILoginListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide state of the SDK: the application and current activity, the signed-in user and role, and the state
 * of each flow ("i" init, "l" login, "p" pay) as last tracked.
 */
public class SdkSession {

    static final String SP_NAME = "torsato_session";
    private static final String KEY_DEVICE_NUM = "device_num";
    /**
     * The privacy agreement's consent, written where the agreement is accepted.
     */
    public static final String KEY_PROTOCOL_AGREED = "protocol_agreed";

    private static volatile SdkSession instance;

    /**
     * getContext prefers the application, then the attach context, then the activity.
     */
    private Application application;
    private Context context;
    private Activity activity;
    private String packageName = "";
    private boolean landscape;
    private UserInfo userInfo;
    private RoleInfo roleInfo;
    private JSONObject loginExtra;
    private boolean loginInProgress;
    private int payStatus;
    private String lastLoginError;
    private boolean defaultExit;
    private boolean customExit;
    private boolean singlePay;
    private boolean activationEnabled;
    /**
     * The last state for each flow key. trackEvent overwrites it and isInitialized reads "i".
     */
    private final Map<String, String> states = new HashMap<>();

    public static SdkSession getInstance() {
        if (instance == null) {
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
            }
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The application once it is created, else the context given at attach, else the current activity.
     */
    public Context getContext() {
        if (application != null) {
            return application;
        }
        // null when nothing has been set yet. InitChecker and RecordStore check for this.
        return context != null ? context : activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the activity current and, until the application is created, the context too.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        // Fills the context only when none is set, so an earlier context is kept. The application
        // context is used so the activity is not held.
        if (context == null) {
            context = activity.getApplicationContext();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same field as getActivity.
     */
    public Activity getCurrentActivity() {
        return activity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setLoginExtra(JSONObject loginExtra) {
        this.loginExtra = loginExtra;
    }

    public JSONObject getLoginExtra() {
        return loginExtra;
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * A channel's sign-in: the user goes through the sign-in server's check (TorsaTo.huLogin) to the listener.
     */
    public void login(Activity activity, UserInfo userInfo, ILoginListener listener) {
        // Only delegates, and no session state changes here.
        TorsaTo.huLogin(activity, userInfo, listener);
    }

    /**
     * Ends the login flow once the user is set.
     */
    public void onUserLogin() {
        // Clears the last error so that a later failure is recorded fresh.
        loginInProgress = false;
        lastLoginError = null;
    }

    /**
     * Hands the signed-in user's id and token to the config store.
     */
    public void refreshUserState() {
        // With no signed-in user, the store keeps its previous id and token, which start as "".
        if (userInfo != null) {
            ChannelManager.getInstance().setSdkUserId(userInfo.getUid());
            ChannelManager.getInstance().setSdkToken(userInfo.getToken());
        }
    }

    public void recordLoginError(String msg) {
        loginInProgress = false;
        // The message is kept until the next onUserLogin.
        lastLoginError = msg;
    }

    /**
     * Keeps the state of a flow ("i", "l", "p") and records it in the event log.
     */
    public void trackEvent(Activity activity, String flow, String state) {
        // The state is stored before logging, so isInitialized reflects it even if the save fails.
        states.put(flow, state);
        // flow and state are inserted unescaped, so they must not contain quotes or backslashes.
        // The event is only saved, not sent.
        EventLogger.getInstance(activity != null ? activity : getContext()).saveEvent("{\"flow\":\"" + flow + "\",\"state\":\"" + state + "\"}");
    }

    /**
     * True once the channel's init has succeeded in this process.
     */
    public boolean isInitialized() {
        // An exact, case-sensitive match on "success". Any other state, or none, is false.
        return "success".equals(states.get("i"));
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public boolean isDefaultExit() {
        return defaultExit;
    }

    public boolean isCustomExit() {
        return customExit;
    }

    public boolean isSinglePay() {
        return singlePay;
    }

    public boolean isActivationEnabled() {
        return activationEnabled;
    }

    /**
     * Whether the signed-in account still needs an activation code, as the sign-in server said.
     */
    public void setActivationEnabled(boolean activationEnabled) {
        this.activationEnabled = activationEnabled;
    }

    /**
     * The player accepted the privacy agreement.
     */
    public void onProtocolAgreed(Context context) {
        AppUtils.setProtocolAgreed(context, true);
    }

    /**
     * The sign-in server no longer knows the session's token: the checks stop and the player is asked to restart.
     */
    public void handleTokenExpired() {
        // The checks are stopped before the restart dialog is posted.
        LoginController.getInstance().stopSession();
        // Uses the context when no activity is current. The dialog itself runs on the UI thread.
        AppUtils.runOnUiThread(new RestartDialogTask(activity != null ? activity : getContext(), "登录状态已过期，请重启游戏后重新登录。"));
    }

    /**
     * Records a tracking event of the signed-in user in the event log, which sends it.
     */
    public void report(Context context, String action) {
        try {
            JSONObject info = new JSONObject();
            // The uid is "" when nobody is signed in, and the event is still recorded.
            info.put("uid", userInfo == null ? "" : userInfo.getUid());
            info.put("deviceId", getDeviceNum(context));
            info.put("timestamp", System.currentTimeMillis());
            // report both saves and sends. If building the JSON fails, the event is logged and
            // dropped.
            EventLogger.getInstance(context).report(new JSONObject().put("action", action).put("info", info).toString());
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * True once the user has accepted the privacy agreement; device data is read only then.
     */
    public boolean isReady(Context context) {
        // Defaults to false, so device data stays unread until the consent flag is written.
        return prefs(context).getBoolean(KEY_PROTOCOL_AGREED, false);
    }

    public String getDeviceId(Context context) {
        return ChannelManager2.getInstance(context).getUsdkDeviceId();
    }

    /**
     * A number made once per install and kept.
     */
    public String getDeviceNum(Context context) {
        SharedPreferences sp = prefs(context);
        String num = sp.getString(KEY_DEVICE_NUM, "");
        if (num.isEmpty()) {
            // 32 hex digits: a random UUID with its four hyphens removed. Made on the first read
            // and kept until the app's data is cleared.
            num = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_NUM, num).apply();
        }
        return num;
    }

    public String getProjectId(Context context) {
        // The context is not used. The value comes from the config store and is "" when the config
        // lacks it.
        return ChannelManager.getInstance().getString("project_id");
    }

    public String getChannelSdkVersion() {
        return TorsaTo.getInstance().getChannelVersion();
    }

    public Object getPushToken() {
        // Always "", since there is no push token.
        return "";
    }

    private static SharedPreferences prefs(Context context) {
        // A null context throws NullPointerException here, so isReady and getDeviceNum need a real
        // context.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
