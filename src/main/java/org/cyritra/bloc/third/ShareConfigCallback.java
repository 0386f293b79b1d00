/*
 * Handles a share configuration response. It dismisses the wait dialog, then passes the response's
 * RConfBean to the wrapped callback on success. When the response is null, unsuccessful or has no
 * RConfBean, the wrapped callback gets null, and a short retry toast is shown on the owner's
 * activity. The toast's text is looked up by resource name.
 */
package org.cyritra.bloc.third;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Toast;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class ShareConfigCallback implements CallBack {
    final BaseThird third;
    final Dialog dialog;
    final CallBack callback;

    ShareConfigCallback(BaseThird third, Dialog dialog, CallBack callback) {
        this.third = third;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCall(Object o) {
        ShareConfigResponse shareConfig = (ShareConfigResponse) o;
        // Dismiss errors are only printed, so the result still reaches the callback even if the
        // dialog is already gone.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shareConfig != null && shareConfig.isSuccess()) {
            ShareConfigResponse.RConfBean rConfBean = shareConfig.getRConfBean();
            if (rConfBean != null) {
                if (callback != null) {
                    callback.onCall(rConfBean);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onCall(null);
        }
        Resources res = third.activity.getResources();
        Toast.makeText(third.activity, third.activity.getString(res.getIdentifier("bloc_wait_retry", "string", third.activity.getPackageName())), Toast.LENGTH_SHORT).show();
    }
}
