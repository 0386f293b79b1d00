package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.model.ShareConfig;

/**
 * Fetches the nav/share config (sys/mod/conf) and keeps it as CommonUtils' cached config; the callback gets it,
 * or null when the server refused or did not answer.
 */
final class CachedConfigTask extends AsyncTask<Object, Integer, ShareConfig> {
    final Context context;
    final CallBack callBack;

    CachedConfigTask(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected ShareConfig doInBackground(Object... params) {
        ShareConfig result = CommonUtils.getHelper(context).request(ShareConfig.class,
                UrlConfig.Endpoint.SYS_CONF.getFullUrl(), 1, "pkg", context.getPackageName());
        return result == null || !result.isSuccess() ? null : result;
    }

    @Override
    protected void onPostExecute(ShareConfig result) {
        try {
            CommonUtils.runningTasks.remove(this);
            if (result != null) {
                CommonUtils.cachedConfig = result;
            }
            if (callBack != null) {
                callBack.onCall(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
