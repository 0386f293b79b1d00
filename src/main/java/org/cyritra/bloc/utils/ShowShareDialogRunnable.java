/*
 * Builds the ShareDialog2 for the stored activity, content and platform ids and stores it on the
 * ShareManager so activity results and reset can reach it. It then attaches cancel and selection
 * listeners and shows the dialog. It must run on the main thread, which showShareDialog arranges.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.third.ShareDialog2;

class ShowShareDialogRunnable implements Runnable {

    final ShareManager manager;
    final ShareManager.ShareCallback callback;
    final Map params;
    final ArrayList ids;
    final Activity activity;

    ShowShareDialogRunnable(ShareManager sm, Activity context, Map cp, ArrayList ids, ShareManager.ShareCallback cb) {
        this.manager = sm;
        activity = context;
        params = cp;
        this.ids = ids;
        callback = cb;
    }

    @Override
    public void run() {
        manager.shareDialog = new ShareDialog2(activity, params, ids);
        manager.shareDialog.setOnCancelListener(new ShareDialogCancelListener(this));
        manager.shareDialog.setSelectListener(new ShareResultListener(this));
        manager.shareDialog.show();
    }

}
