/*
 * Runs a share request by reflection, calling a method named share on the class that ShareModule
 * reports, and passes the activity, share data, flag, share type and listener through unchanged.
 */
package com.torsato.core;

import android.app.Activity;
import android.util.Log;

import com.torsato.bean.ShareInfo;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.IShareListener;

class ShareTask implements Runnable {

    final ShareModule bloc;

    final Activity activity;

    final ShareInfo shareInfo;

    final boolean flag;

    final int shareType;

    final IShareListener listener;

    ShareTask(ShareModule bloc, Activity activity, ShareInfo shareInfo, boolean flag, int shareType, IShareListener listener) {
        this.bloc = bloc;
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.flag = flag;
        this.shareType = shareType;
        this.listener = listener;
    }

    @Override public void run() {
        try {
            Log.d("frameLib.BlocUtils", "share");
            // calls the static "share" method of the bloc class by reflection
            bloc.getBlocClass().getDeclaredMethod("share", Activity.class, ShareInfo.class, boolean.class, int.class, IShareListener.class).invoke(bloc.getBlocClass(), activity, shareInfo, flag, shareType, listener);
        } catch (Exception e) {
            // Any failure lands here and is only logged and printed, for example no method with
            // this exact parameter list or an exception thrown inside it, so this task itself
            // never notifies the listener.
            Log.d("frameLib.BlocUtils", "share...ex");
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
