package org.cyritra.bloc.utils;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.third.ShareDialog2;

/**
 * Builds ShareDialog2 and shares the manager's content on the channel the user picks (at once when
 * only one is allowed); cancelling it ends the share. The dialog is kept on the manager for results and reset.
 */
class ShowShareMenuRunnable implements Runnable {

    final ShareManager manager;
    final ShareManager.ShareCallback callback;
    final Map params;
    final ArrayList ids;
    final Activity activity;

    ShowShareMenuRunnable(ShareManager sm, Activity context, Map cp, ArrayList ids, ShareManager.ShareCallback cb) {
        this.manager = sm;
        activity = context;
        params = cp;
        this.ids = ids;
        callback = cb;
    }

    @Override
    public void run() {
        manager.shareDialog = new ShareDialog2(activity, params, ids);
        manager.shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ShareManager.release();
            }
        });
        manager.shareDialog.share(manager.shareContent, manager.shareListener);
    }
}
