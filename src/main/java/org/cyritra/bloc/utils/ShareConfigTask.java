/*
 * Requests share configuration from the SHARE_CONF_KEY endpoint in the background and delivers it
 * to the callback after removing the task from CommonUtils.runningTasks.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

final class ShareConfigTask extends AsyncTask<Object, Integer, ShareConfigResponse> {
    final Context context;
    final CallBack callBack;

    ShareConfigTask(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected ShareConfigResponse doInBackground(Object... params) {
        // Arguments are read by position: the type comes first and the package name second, and
        // both are cast to String.
        final String type = (String) params[0];
        final String pkgName = (String) params[1];
        final ShareConfigResponse result = CommonUtils.getHelper(context).request(ShareConfigResponse.class,
                UrlConfig.Endpoint.SHARE_CONF_KEY.getFullUrl(), 1,
                "type", type, "pkgName", pkgName);
        // A null or unsuccessful response is reduced to null, and there is only one attempt; the
        // callback still runs in that case and receives null.
        return result == null || !result.isSuccess() ? null : result;
    }

    @Override
    protected void onPostExecute(ShareConfigResponse result) {
        try {
            CommonUtils.runningTasks.remove(this);
            if (callBack != null) {
                callBack.onCall(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
