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
        final String modelName = (String) params[0];
        final int duration = (int) params[1];
        final long taskEndTime = (long) params[2];
        final String payload = (String) params[3];
        return CommonUtils.getHelper(context).recordModelDuration(modelName, duration, taskEndTime, payload);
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
