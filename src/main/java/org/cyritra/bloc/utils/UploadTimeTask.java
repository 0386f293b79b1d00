/*
 * Uploads how long a module was used through recordModelDuration in the background and passes the
 * returned TaskUploadTime to the callback after removing the task from CommonUtils.runningTasks.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.TaskUploadTime;

final class UploadTimeTask extends AsyncTask<Object, Integer, TaskUploadTime> {
    final Context context;
    final CallBack callBack;

    UploadTimeTask(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected TaskUploadTime doInBackground(Object... params) {
        final String token = (String) params[0];
        final int type = (int) params[1];
        // Arguments are positional: token, type, duration and module. The type must be boxed as an
        // Integer and the duration as a Long, because casting an Object to int or long unboxes
        // only those types; a plain int duration throws ClassCastException.
        final long duration = (long) params[2];
        final String module = (String) params[3];
        return CommonUtils.getHelper(context).recordModelDuration(token, type, duration, module);
    }

    @Override
    protected void onPostExecute(TaskUploadTime result) {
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
