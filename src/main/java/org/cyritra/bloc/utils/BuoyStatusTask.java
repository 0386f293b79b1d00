package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;

/**
 * Fetches a float type's buoy settings (sys/mod/buoy); shown ones are kept for CommonUtils.getBuoyStatus.
 */
final class BuoyStatusTask extends AsyncTask<Object, Integer, BuoyStatusConfig> {
    final Context context;
    final String type;
    final CallBack callBack;

    BuoyStatusTask(Context context, String type, CallBack callBack) {
        this.context = context;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    protected BuoyStatusConfig doInBackground(Object... params) {
        BuoyStatusConfig result = CommonUtils.getHelper(context).request(BuoyStatusConfig.class,
                UrlConfig.Endpoint.BUOY_STATUS.getFullUrl(), 1, "type", type);
        return result == null || result.getShow() != 1 ? null : result;
    }

    @Override
    protected void onPostExecute(BuoyStatusConfig result) {
        CommonUtils.runningTasks.remove(this);
        if (result != null) {
            CommonUtils.buoyStatus.put(type, result);
        } else {
            CommonUtils.buoyStatus.remove(type);
        }
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
