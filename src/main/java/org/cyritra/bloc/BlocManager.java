package org.cyritra.bloc;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.IRedPotCallBack;
import org.cyritra.bloc.service.FloatService;
import org.cyritra.bloc.usercenter.MessageNotifier;
import org.cyritra.bloc.usercenter.ModuleCache;
import org.cyritra.bloc.usercenter.builder.FightBuilder;
import org.cyritra.bloc.usercenter.builder.FighterBuilder;
import org.cyritra.bloc.usercenter.builder.ItemComposeBuilder;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.builder.UserExtStore;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;
import org.json.JSONObject;

/**
 * The game's entry to the community SDK: its settings, the player's data builders and their reports, module
 * switches, role token and red dots, and the SDK's version.
 */
public class BlocManager {

    /**
     * Told what the SDK's pages ask of the game.
     */
    public interface GameListener {
        /** A page's message for the game (its action and data). */
        void onRedirect(String action, String data);

        /** A page asks the game to charge this order. */
        void onRecharge(JSONObject order);

        /** A user-center page opened (0) or closed (1). */
        void onEntranceStatus(int status);

        /** A page's video plays (true: mute the game) or stopped (false). */
        default void onCloseGameVoice(boolean close) {
        }
    }

    private static final int VERSION_CODE = 1;
    private static final String VERSION_DATE = "20190101";

    /**
     * Null until init. showEntrance and showEntranceTactic dereference it without a check.
     */
    private static BlocConfig blocConfig;
    private static GameListener gameListener;

    /**
     * Takes the game's settings and checks its module switches with the server.
     */
    public static void init(Activity activity, BlocConfig config) {
        // The cast picks the Context overload; without it this method would call itself.
        init((Context) activity, config);
        // Runs after the settings and appContext are in place.
        CommonUtils.checkModules(activity, null);
    }

    /**
     * Takes the game's settings only: what a process of the SDK's own pages (":usercenter") needs.
     */
    public static void init(Context context, BlocConfig config) {
        blocConfig = config;
        // The application context, so that the static field does not keep the Activity alive.
        CommonUtils.appContext = context.getApplicationContext();
        AppUtils.setAppKey(config.getAppKey());
    }

    public static BlocConfig getBlocConfig() {
        return blocConfig;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionDate() {
        return VERSION_DATE;
    }

    public static void setGameListener(GameListener listener) {
        gameListener = listener;
    }

    public static GameListener getGameListener() {
        return gameListener;
    }

    public static IUserBase userBase(Context context) {
        return UserBaseBuilder.getInstance(context);
    }

    public static IUserData userData(Context context) {
        return UserDataStore.getInstance(context);
    }

    public static IUserExt userExt(Context context) {
        return UserExtStore.getInstance(context);
    }

    /** The fight being filled in; commitFight sends it and starts a new one. */
    public static IFight fight(Context context) {
        return FightBuilder.getInstance(context);
    }

    public static IFighter fighter(Context context) {
        return FighterBuilder.getInstance(context);
    }

    public static IItemCompose itemCompose(Context context) {
        return ItemComposeBuilder.getInstance(context);
    }

    /**
     * Sends the role's data when it changed since the server last accepted it; the callback gets true when it
     * was accepted or nothing needed sending.
     */
    public static void commitUserData(Context context, CallBack callBack) {
        // false marks a role-data report, while commitFight passes true.
        new RoleReportTask(context, false, callBack).execute();
    }

    /**
     * Sends the fight; the callback gets true when the server accepted it.
     */
    public static void commitFight(Context context, CallBack callBack) {
        new RoleReportTask(context, true, callBack).execute();
    }

    /**
     * After the role was set: its module switches, and its token (which also fetches its red dots); the callback
     * gets the token or null.
     */
    public static void onRoleChanged(Context context, CallBack callBack) {
        // The switches are reloaded without a callback, so callBack hears only from the token
        // fetch.
        CommonUtils.reloadModules(context, null);
        CommonUtils.fetchToken2(context, callBack);
    }

    /** Whether the module switches allow this entrance ("home", "publish", "cutview", "webload", ...). */
    public static boolean isShowEntrance(Activity activity, String key) {
        return ModuleCache.getInstance(activity).isOpen(key);
    }

    /** Whether the red dot of this key ("gonglvspot", "pot", "matchspot", ...) has a count. */
    public static boolean isShowRedPot(Activity activity, String key) {
        return MessageNotifier.getInstance(activity).getInt(key) > 0;
    }

    public static void setRedPotCallBack(IRedPotCallBack callBack) {
        CommonUtils.setRedPotCallBack(callBack);
    }

    /**
     * The role's values a page gets (gameId, serverId, roleId, serverName, roleName, level, vipLevel, channelId,
     * rankLevel, and its role token once fetched).
     */
    public static Map<String, String> initWebParams(Activity activity) {
        // userBase returns UserBaseBuilder's instance, so this cast holds, and the same goes for
        // UserDataStore below.
        UserBaseBuilder base = (UserBaseBuilder) userBase(activity);
        UserDataStore data = (UserDataStore) userData(activity);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", String.valueOf(CommonUtils.getGameId()));
        params.put("serverId", String.valueOf(base.getServerId()));
        params.put("roleId", base.getRoleId());
        params.put("serverName", base.getServerName());
        params.put("roleName", base.getRoleName());
        params.put("level", String.valueOf(data.getLevel()));
        params.put("vipLevel", String.valueOf(data.getVipLevel()));
        params.put("channelId", CommonUtils.getChannelId());
        params.put("rankLevel", String.valueOf(data.getRankLevel()));
        // Looked up by roleId, so a token cached for another role is not used.
        params.put("token", CommonUtils.getCachedToken(base.getRoleId()));
        return params;
    }

    /**
     * Opens a page full screen over the game (UserCenterActivity): type names its module ("kf", "buoy", ...),
     * url is a full address or a path under the pages' host; with the role's signed parameters.
     */
    public static void showEntrance(Activity activity, String type, String url) {
        showEntrance(activity, type, url, null, true, false);
    }

    /**
     * As above; data goes to the page as its "cpdata", useBlocParams adds the role's signed parameters,
     * translucent lays the page over the game. Refused while a buoy holds the entrances.
     */
    public static void showEntrance(Activity activity, String type, String url, String data, boolean useBlocParams,
                                    boolean translucent) {
        // A blocked entrance returns silently, and the caller gets no sign of it.
        if (CommonUtils.entranceBlocked) {
            return;
        }
        // The role, user data, extras and web parameters are read now, so later changes do not
        // reach an open page.
        activity.startActivity(UserCenterActivity.createActionIntent(activity, type, url, data, useBlocParams,
                translucent, blocConfig.isDebugUrlSwitch(), blocConfig.getThirdConfig(),
                UserBaseBuilder.getInstance(activity).toJson(), ConnectionUtil.commonParams,
                UserDataStore.getInstance(activity).toJson(), UserExtStore.getInstance(activity).toJson(),
                initWebParams(activity), blocConfig.getShareTypeList(), CommonUtils.getCachedConfig(), false));
    }

    /** Opens the tactic (community) page in the window over the game. */
    public static void showEntranceTactic(Activity activity) {
        if (CommonUtils.entranceBlocked) {
            return;
        }
        UserCenterWindow.getInstance(activity).openTactic(activity, blocConfig.isDebugUrlSwitch(),
                blocConfig.getThirdConfig(), UserBaseBuilder.getInstance(activity).toJson(),
                ConnectionUtil.commonParams, UserDataStore.getInstance(activity).toJson(),
                UserExtStore.getInstance(activity).toJson(), initWebParams(activity),
                blocConfig.getShareTypeList(), CommonUtils.getCachedConfig(), false);
    }

    /** Opens this forum address in the window over the game. */
    public static void showEntranceBbs(Activity activity, String url) {
        // Posted to the UI thread because the window over the game is built on it.
        activity.runOnUiThread(new WebLoadTask(activity, url));
    }

    /** Opens the create-zone page in the window over the game. */
    public static void showEntranceCreateZone(Activity activity) {
        activity.runOnUiThread(new WebReloadTask(activity));
    }

    /**
     * Shows a float over the game: "window" (the menu buoy), "phone" (the server's buoy, when it is on and was
     * not tapped yet), "hero", "kefu", "voiceDictate".
     */
    public static void showFloatView(final Activity activity, final String type) {
        if (CommonUtils.floatBlocked) {
            return;
        }
        if ("phone".equals(type)) {
            // Checked before the fetch, so a blocked buoy makes no server request.
            if (CommonUtils.buoyBlocked) {
                return;
            }
            CommonUtils.fetchBuoyStatus(activity, type, new CallBack() {
                @Override
                public void onCall(Object status) {
                    // A null status means the buoy is off, and a finished activity gets no float.
                    if (status != null && !activity.isFinishing()) {
                        FloatService.getInstance(activity).showFloat2(type);
                    }
                }
            });
            return;
        }
        // The other types show at once, without asking the server.
        FloatService.getInstance(activity).showFloat2(type);
    }

    public static void hideFloatView(Activity activity, String type) {
        FloatService.getInstance(activity).hideFloat(type);
    }

    /** Tells the game to mute (true) or restore (false) its sound while a page plays a video. */
    public static void notifyCloseGameVoice(boolean close) {
        // The listener is optional, and without one the request is dropped.
        if (gameListener != null) {
            gameListener.onCloseGameVoice(close);
        }
    }
}
