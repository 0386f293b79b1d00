package org.cyritra.bloc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Stack;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.IRedPotCallBack;
import org.cyritra.bloc.model.ShareConfig;
import org.cyritra.bloc.usercenter.ModuleCache;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.PrefsStore;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's hub: ids of the game and device, the signed data parameters, and the server calls, each run by one
 * of the package's tasks (module switches, role token, red dots, nav/share config, share keys, share result, stay
 * time, float report).
 */
public class CommonUtils {

    public static Context appContext;
    /** True once the nav/share config has come after a red-dot query. */
    public static boolean initialized;
    static final Collection<AsyncTask> runningTasks = Collections.synchronizedSet(new HashSet<AsyncTask>());
    /** Role id to its role token. */
    static final Map<String, String> tokenCache = Collections.synchronizedMap(new HashMap<String, String>());
    public static IRedPotCallBack redPotCallBack;
    static ShareConfig cachedConfig;
    private static ConnectionUtil helper;
    private static String lastData;
    /** While a buoy shows, no other entrance opens; once tapped, the buoy stays away (BuoyFloatView). */
    public static boolean entranceBlocked, buoyBlocked, floatBlocked;
    /** Float type to its buoy settings (sys/mod/buoy). */
    static final Map<String, BuoyStatusConfig> buoyStatus = Collections.synchronizedMap(new HashMap<String, BuoyStatusConfig>());
    /** The game id handed to a page in the user center's own process, where the game's config is not set. */
    private static int gameId = -1;
    /** A user-center page is open (pendingFlag) and the overlay's state, 0 open and 1 closed. */
    public static boolean pendingFlag;
    public static int windowState = 1;

    public static int getGameId() {
        BlocConfig config = BlocManager.getBlocConfig();
        return config != null ? config.getGameId() : gameId;
    }

    public static void setGameId(int id) {
        gameId = id;
    }

    public static void setPendingFlag(boolean pending) {
        pendingFlag = pending;
    }

    public static void setWindowState(int state) {
        windowState = state;
    }

    /** The buoy settings of this float type fetched by fetchBuoyStatus, or null. */
    public static BuoyStatusConfig getBuoyStatus(String type) {
        return buoyStatus.get(type);
    }

    /** The buoy settings of this float type (sys/mod/buoy); the callback gets them, or null when it is off. */
    public static void fetchBuoyStatus(Context context, String type, CallBack callBack) {
        run(new BuoyStatusTask(context, type, callBack));
    }

    /** The suffix of the current role's keys: game id and role id. */
    public static String getKeySuffix(Activity activity) {
        return getGameId() + "_" + ((UserBaseBuilder) BlocManager.userBase(activity)).getRoleId();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A page's action for the SDK: "tactic" opens the overlay's tactic page, any other is a page to open. */
    public static void handleSdkAction(Activity activity, String action) {
        if (StringUtils.isEmpty(action)) {
            return;
        }
        if ("tactic".equals(action)) {
            BlocManager.showEntranceTactic(activity);
        } else {
            BlocManager.showEntrance(activity, "sdk", action);
        }
    }

    /** The channel id ("cid" of every request). */
    public static String getChannelId() {
        return BlocManager.getBlocConfig().getChannelId();
    }

    /** The phone's device id, "" without the phone-state permission or when the platform gives none. */
    public static String getDeviceId(Context context) {
        if (!PrefsStore.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String id = Stack.getDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return id == null ? "" : id;
    }

    public static synchronized ConnectionUtil getHelper(Context context) {
        if (helper == null) {
            helper = new ConnectionUtil(context.getApplicationContext());
        }
        return helper;
    }

    /** The role's token fetched by fetchToken2, or null. */
    public static String getCachedToken(String roleId) {
        return roleId == null ? null : tokenCache.get(roleId);
    }

    public static void setRedPotCallBack(IRedPotCallBack callBack) {
        redPotCallBack = callBack;
    }

    private static void run(AsyncTask<Object, ?, ?> task, Object... params) {
        runningTasks.add(task);
        task.execute(params);
    }

    /** Module switches of the game (sys/mod/sdk), stored in ModuleCache. */
    public static void checkModules(Activity activity, CallBack callBack) {
        run(new ModuleCheckTask(activity, callBack));
    }

    /** Module switches again for the current role (sys/mod/sdk/reload); kept only if the role is still current. */
    public static void reloadModules(Context context, CallBack callBack) {
        UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(context);
        run(new ModuleReloadTask(context, getGameId(), base.getServerId(), base.getRoleId(), callBack));
    }

    /** Stores the switches; a reload updates the stored ones, a full check replaces them. */
    public static void saveModuleControl(Context context, ModuleControlResult result, boolean reload) {
        ModuleCache.getInstance(context).save(result.getStatusMap(), !reload);
    }

    /** With the "contacts" module switched on (1) and the contacts permission held, uploads the contacts. */
    public static void uploadPermissionData(Context context, ModuleCache cache) {
        if (cache.getStatus("contacts", 0) == 1 && PermissionUtils.hasContactPermission(context)) {
            ContactSync.syncContacts(context, null);
        }
    }

    /**
     * The current role's token (role/token with the signed base data), from the cache when it is there; a new
     * token also starts the red-dot query. The callback gets null when the server refused.
     */
    public static void fetchToken2(Context context, CallBack callBack) {
        UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(context);
        String roleId = base.getRoleId();
        String token = tokenCache.get(roleId);
        if (token != null) {
            if (callBack != null) {
                callBack.onCall(token);
            }
            return;
        }
        run(new RoleTokenTask(context, roleId, callBack), base.getContent());
    }

    /**
     * Builds the current role's signed red-dot address (sdkapi/potV2.html when useFirstAddress, else
     * redpoint/userredpoint) and hands it to MessageNotifier; the callback gets the address.
     */
    public static void queryNewMessage2(Context context, CallBack callBack, boolean useFirstAddress) {
        UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(context);
        run(new QueryMessageTask(useFirstAddress, context, callBack), getGameId(), base.getServerId(),
                base.getRoleId(), null);
    }

    /** The nav/share config cached by fetchCachedConfig, or null. */
    public static ShareConfig getCachedConfig() {
        return cachedConfig;
    }

    /** The nav/share config (sys/mod/conf); the callback gets it, or null. */
    public static void fetchCachedConfig(Context context, CallBack callBack) {
        run(new CachedConfigTask(context, callBack));
    }

    /** A share channel's keys (share/conf/key, type "wx"/"qq"/"sina"); the callback gets the reply or null. */
    public static void fetchShareConfig(Context context, String type, String pkgName, CallBack callBack) {
        run(new ShareConfigTask(context, callBack), type, pkgName);
    }

    /** Reports a share's result (log/share/result). */
    public static void uploadShareResult2(Context context, String token, int target, int result, CallBack callBack) {
        run(new ShareResultTask(context, callBack), token, target, result);
    }

    /** Reports how long a module was used (log/mod/stay). */
    public static void uploadStayTime(Context context, String token, int type, long duration, String module,
                                      CallBack callBack) {
        run(new UploadTimeTask(context, callBack), token, type, duration, module);
    }

    /** Counts a use of the social float (api/count). */
    public static void uploadEvent(String type, String value) {
        new SocialFloatReportTask(type, value).execute();
    }

    /** Saves a thumbnail of the image or video at path into the thumb folder; the callback gets its path. */
    public static void saveThumbnail(String path, CallBack callBack) {
        new SaveScreenshotTask(path, callBack).execute();
    }

    /** A page's or the game's message for the game (broadcast type 1). */
    public static void redirectMessage(String action, String data) {
        BlocManager.GameListener listener = BlocManager.getGameListener();
        if (listener != null) {
            listener.onRedirect(action, data);
        }
    }

    /** A page's order for the game to charge (broadcast type 2). */
    public static void dispatchRecharge(JSONObject order) {
        BlocManager.GameListener listener = BlocManager.getGameListener();
        if (listener != null) {
            listener.onRecharge(order);
        }
    }

    /** A user-center page opened (0) or closed (1) (broadcast type 4). */
    public static void notifyEntranceStatus(int status) {
        BlocManager.GameListener listener = BlocManager.getGameListener();
        if (listener != null) {
            listener.onEntranceStatus(status);
        }
    }

    /**
     * The "data" parameter of a signed request: the name/value pairs (by default the current role: gameid,
     * serverid, roleid, serverName, roleName, channelId, level, vipLevel, rankLevel) as JSON, Base64 of its UTF-8.
     */
    public static String buildParams(Object... pairs) throws UnsupportedEncodingException, JSONException {
        if (pairs.length == 0) {
            UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(appContext);
            UserDataStore data = (UserDataStore) BlocManager.userData(appContext);
            pairs = new Object[]{"gameid", getGameId(), "serverid", base.getServerId(), "roleid", base.getRoleId(),
                    "serverName", base.getServerName(), "roleName", base.getRoleName(),
                    "channelId", getChannelId(), "level", data.getLevel(), "vipLevel", data.getVipLevel(),
                    "rankLevel", data.getRankLevel()};
        }
        JSONObject json = new JSONObject();
        for (int i = 1; i < pairs.length; i += 2) {
            json.put(String.valueOf(pairs[i - 1]), pairs[i]);
        }
        lastData = Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        return lastData;
    }

    /** The "data" parameter from a map, as buildParams. */
    public static String encodeJsonParams(HashMap<String, Object> params) throws UnsupportedEncodingException {
        return Base64.encodeToString(new JSONObject(params).toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * The sign of the name/value pairs, as ConnectionUtil signs a request; withData first adds the last "data"
     * built and the current "timestamp".
     */
    public static String signPairs(boolean withData, String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        if (withData) {
            map.put("data", lastData);
            map.put("timestamp", AppUtils.getTimestamp());
        }
        for (int i = 1; i < pairs.length; i += 2) {
            map.put(pairs[i - 1], pairs[i]);
        }
        return getHelper(appContext).sign(map, AppUtils.getAppKey());
    }
}
