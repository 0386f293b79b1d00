/*
 * Reloads module control data for this app's package from the SYS_RELOAD_MOD_SDK endpoint, trying
 * up to three times. A result is saved only if the game, server and role captured at construction
 * still match the current ones, so a reload that finishes after a switch is returned but not
 * saved. onPostExecute removes the task from CommonUtils.runningTasks, calls back when a result
 * exists, and then uploads permission data from the ModuleCache.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.ModuleCache;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;

final class ModuleReloadTask extends AsyncTask<Object, Integer, ModuleControlResult> {
    final Context context;
    final CallBack callBack;
    final int gameId;
    final int serverId;
    final String roleId;

    ModuleReloadTask(Context context, int gameId, int serverId, String roleId, CallBack callBack) {
        this.context = context;
        this.gameId = gameId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.callBack = callBack;
    }

    @Override
    protected ModuleControlResult doInBackground(Object... params) {
        ModuleControlResult result = null;
        for (int i = 0; i < 3; i++) {
            try {
                result = CommonUtils.getHelper(context).request(ModuleControlResult.class,
                        UrlConfig.Endpoint.SYS_RELOAD_MOD_SDK.getFullUrl(), 1, "pkg", context.getPackageName());
                // A null or unsuccessful response waits 30 seconds before retrying, even after the
                // last attempt; an exception skips the wait and goes straight to the next attempt.
                if (result == null || !result.isSuccess()) {
                    Thread.sleep(30000);
                    continue;
                } else {
                    UserBaseBuilder userBase = (UserBaseBuilder) BlocManager.userBase(context);
                    int curGameId = CommonUtils.getGameId();
                    int curServerId = userBase.getServerId();
                    String curRoleId = userBase.getRoleId();
                    // Saves only when all three values still match, passing true as the last
                    // argument where ModuleCheckTask passes false; otherwise the result is still
                    // returned and reaches the callback.
                    if (gameId == curGameId && serverId == curServerId && roleId.equals(curRoleId)) {
                        CommonUtils.saveModuleControl(context, result, true);
                    }
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ModuleControlResult result) {
        try {
            CommonUtils.runningTasks.remove(this);
            if (result != null && callBack != null) {
                callBack.onCall(result);
            }

            // Permission data is uploaded even when every attempt failed and result is null.
            final ModuleCache moduleCache = ModuleCache.getInstance(context);
            CommonUtils.uploadPermissionData(context, moduleCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
