/*
 * Reports the outcome of a share to the SHARE_RESULT endpoint, trying up to three times. The
 * response, or null, is passed to the callback after the task is removed from
 * CommonUtils.runningTasks.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class ShareResultTask extends AsyncTask<Object, Integer, BaseResponse> {
    final Context context;
    final CallBack callBack;

    ShareResultTask(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected BaseResponse doInBackground(Object... params) {
        BaseResponse result = null;
        String token = (String) params[0];
        // Execute arguments are positional: a String token, then the target and the share result
        // as boxed Integers. The int casts throw ClassCastException if another number type, such
        // as Long, is passed.
        int target = (int) params[1];
        int shareResult = (int) params[2];

        for (int i = 0; i < 3; i++) {
            try {
                result = CommonUtils.getHelper(context).request(BaseResponse.class,
                        UrlConfig.Endpoint.SHARE_RESULT.getFullUrl(), 1,
                        "token", token, "target", String.valueOf(target), "result", String.valueOf(shareResult));
                // A null or unsuccessful response waits 30 seconds before the next try, even after
                // the last one, so a run of failures returns null after about 90 seconds. An
                // exception retries at once.
                if (result == null || !result.isSuccess()) {
                    Thread.sleep(30000);
                    continue;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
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
