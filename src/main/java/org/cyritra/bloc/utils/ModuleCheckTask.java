/*
 * Fetches the module control result in the background, trying up to three times, and hands a
 * successful result to the callback on the main thread. A successful result is saved through
 * CommonUtils.saveModuleControl before it is returned. onPostExecute removes the task from
 * CommonUtils.runningTasks and calls back only when a result arrived.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;

final class ModuleCheckTask extends AsyncTask<Object, Integer, ModuleControlResult> {
    final Activity activity;
    final CallBack callBack;

    ModuleCheckTask(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    protected ModuleControlResult doInBackground(Object... params) {
        ModuleControlResult result = null;
        // A null or unsuccessful result waits 30 seconds before the next try, including after the
        // third try, so three such failures return null after about 90 seconds; a thrown exception
        // skips the wait and tries again at once.
        for (int i = 0; i < 3; i++) {
            try {
                result = CommonUtils.getHelper(activity).getModuleControl();
                if (result == null || !result.isSuccess()) {
                    Thread.sleep(30000);
                    continue;
                }
                CommonUtils.saveModuleControl(activity, result, false);
                return result;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
