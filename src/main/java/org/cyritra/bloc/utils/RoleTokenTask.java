/*
 * Queries a role token in the background for the role string passed as the first execute argument.
 * The token is cached under the role id given at construction and passed to the callback, or null
 * is passed when the query fails. On success, CommonUtils.queryNewMessage2 is started before the
 * callback runs.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.QueryRoleTokenResult;

final class RoleTokenTask extends AsyncTask<Object, Integer, QueryRoleTokenResult> {
    final Context context;
    final CallBack callBack;
    final String roleId;

    RoleTokenTask(Context context, String roleId, CallBack callBack) {
        this.context = context;
        this.roleId = roleId;
        this.callBack = callBack;
    }

    @Override
    protected QueryRoleTokenResult doInBackground(Object... params) {
        String roleBase = (String) params[0];
        return CommonUtils.getHelper(context).queryRoleToken(roleBase, false);
    }

    @Override
    protected void onPostExecute(QueryRoleTokenResult result) {
        try {
            CommonUtils.runningTasks.remove(this);
            String roleToken = null;
            if (result != null && result.isSuccess()) {
                roleToken = result.getRoleToken();
                // The cache is keyed by the constructor's roleId, not by the roleBase string that
                // was sent in the query.
                CommonUtils.tokenCache.put(roleId, roleToken);

                CommonUtils.queryNewMessage2(context, null, true);
            }
            if (callBack != null) {
                callBack.onCall(roleToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
