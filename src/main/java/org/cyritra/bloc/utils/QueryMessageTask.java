/*
 * On a background thread, builds a signed address URL for one game, server and role, then delivers
 * it on the UI thread. doInBackground packs the current role's profile fields into a data string
 * and signs it with a timestamp. It then picks one of two endpoints by useFirstAddress.
 * onPostExecute removes the task from CommonUtils.runningTasks, passes the URL to MessageNotifier
 * only if game, server and role are unchanged, then calls the callback. If CommonUtils is not yet
 * initialized, it also loads the cached config.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.MessageNotifier;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * 在后台为当前角色生成地址服务器的请求地址
 */
final class QueryMessageTask extends AsyncTask<Object, Object, String> {

    final Context context;
    final boolean useFirstAddress;
    final CallBack callback;
    int serverId;
    String roleId;
    String extra;
    int gameId;

    QueryMessageTask(boolean useFirstAddress, Context context, CallBack callback) {
        this.useFirstAddress = useFirstAddress;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... args) {
        // These casts run outside the try: the first two args must be non-null Integers and the
        // next two Strings, or the exception escapes doInBackground.
        this.gameId = (Integer) args[0];
        this.serverId = (Integer) args[1];
        this.roleId = (String) args[2];
        this.extra = (String) args[3];

        String address = null;

        try {
            UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(CommonUtils.appContext);
            String params = CommonUtils.buildParams("gameid", gameId,
                    "serverid", serverId,
                    "roleid", roleId,
                    "serverName", base.getServerName(),
                    "roleName", base.getRoleName(),
                    "channelId", CommonUtils.getChannelId(),
                    "level", UserDataStore.getInstance().getLevel(),
                    "vipLevel", UserDataStore.getInstance().getVipLevel(),
                    "rankLevel", UserDataStore.getInstance().getRankLevel()
            );
            String timestamp = AppUtils.getTimestamp();
            // The signature covers only data and timestamp, and the same timestamp value is sent
            // with it.
            String sign = CommonUtils.signPairs(false, new String[]{
                    "data", params,
                    "timestamp", timestamp});
            if (!useFirstAddress) {
                address = ConnectionUtil.buildUrlAndLog(
                        context,
                        UrlConfig.Endpoint.NES_ADDRESS_POT.getFullUrl(),
                        "sign", sign,
                        "timestamp", timestamp,
                        "data", params);
            } else {
                address = ConnectionUtil.buildUrlAndLog(
                        context,
                        UrlConfig.Endpoint.ADDRESS_FIRSET_POT.getFullUrl(),
                        "sign", sign,
                        "timestamp", timestamp,
                        "data", params);
            }
        } catch (Exception e) {
        }

        // Null when building failed, because the empty catch swallows the exception; null is then
        // what the notifier check and the callback receive.
        return address;
    }

    @Override
    protected void onPostExecute(String ret) {
        try {
            CommonUtils.runningTasks.remove(this);
            SdkLogger.logInfoTagged("Query Message", "failed. ret=" + ret);
            UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(context);
            int curGameId = CommonUtils.getGameId();
            int curServerId = base.getServerId();
            String curRoleId = base.getRoleId();
            // A result is dropped from the notifier if the game, server or role changed while the
            // task ran. A null roleId throws here, which the catch below absorbs, so the callback
            // is then not called.
            if (gameId == curGameId && serverId == curServerId && roleId.equals(curRoleId)) {
                MessageNotifier.getInstance(CommonUtils.appContext).fetchRedDots(ret);
            }
            if (callback != null) callback.onCall(ret);
            // The config fetch goes through ConfigFetchCallback, which holds this task.
            if (!CommonUtils.initialized) {
                CommonUtils.fetchCachedConfig(CommonUtils.appContext, new ConfigFetchCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
