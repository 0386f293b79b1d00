/*
 * Receives an activation result for the notice screen. Success closes the screen through
 * ActivityRouter, clears the first-launch flag and passes the result on; failure toasts any
 * non-empty message on the UI thread and passes the result on. Both paths hide the loading dialog
 * in finally, so it closes even if forwarding throws.
 */
package com.torsato.agreement;

import android.text.TextUtils;
import android.util.Log;

import com.torsato.core.AppUtils;
import com.torsato.core.GlobalFlags;
import com.torsato.core.LoadingDialogController;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ICommonListener;

class ActivationCallback implements ICommonListener {
    final NoticeActivity owner;

    ActivationCallback(NoticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int code, String message) {
        Log.d(NoticeActivity.TAG, "RND tARN success");
        try {
            ActivityRouter.dismiss(owner.activity);
            // Cleared only on success; a failed activation leaves the first-launch flag as it was.
            GlobalFlags.firstLaunch = false;
            if (owner.resultListener != null) {
                owner.resultListener.onSuccess(code, message);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        } finally {
            LoadingDialogController.getInstance().hide();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        try {
            Log.d(NoticeActivity.TAG, "RND tARN failed:" + message);
            if (!TextUtils.isEmpty(message)) {
                // The toast is posted through AppUtils.runOnUiThread, and an empty or null message
                // shows no toast.
                AppUtils.runOnUiThread(new ToastTask(this, message));
            }
            if (owner.resultListener != null) {
                owner.resultListener.onFailed(code, message);
            }
        } catch (Exception e) {
            // Swallow
        } finally {
            LoadingDialogController.getInstance().hide();
        }
    }
}
