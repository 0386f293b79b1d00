package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for QQ's open SDK (share to QQ / Qzone). It asks the package manager for the QQ app, hands the share to it
 * by an intent (action {@code com.tencent.tauth.action.SHARE}, the Bundle's keys plus {@code app_id}) started for
 * result with request code 10103, and reads the answer from the intent that comes back in
 * {@link #onActivityResultData}: RESULT_OK with {@code error_code} 0 (default) completes with the JSON of
 * {@code response}; another {@code error_code} fails with {@code error_msg}; anything else is a cancel.
 */
public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String ACTION_SHARE = "com.tencent.tauth.action.SHARE";
    private static final int REQUEST_SHARE = 10103;
    private static final int ERROR_NOT_INSTALLED = -6;
    private static final int ERROR_BAD_PARAMS = -5;

    private static IUiListener pendingListener;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isInstalled(activity)) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        int type = params.getInt("req_type", 1);
        boolean ok = type == 5 ? !TextUtils.isEmpty(params.getString("imageLocalUrl"))
                : !TextUtils.isEmpty(params.getString("targetUrl")) && !TextUtils.isEmpty(params.getString("title"));
        if (!ok) {
            listener.onError(new UiError(ERROR_BAD_PARAMS, "missing share params for req_type " + type, null));
            return;
        }
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("app_id", appId);
        pendingListener = listener;
        try {
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            pendingListener = null;
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ cannot share", e.toString()));
        }
    }

    /**
     * Delivers the QQ app's answer to {@code listener}, or to the listener of the last share when it is null.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Only the QQ share code is taken here; the QQ SDK's version also answers its login and
        // Qzone share results.
        if (requestCode != REQUEST_SHARE) {
            return false;
        }
        IUiListener target = listener != null ? listener : pendingListener;
        pendingListener = null;
        if (target == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            target.onCancel();
            return true;
        }
        int code = data.getIntExtra("error_code", 0);
        if (code != 0) {
            target.onError(new UiError(code, data.getStringExtra("error_msg"), null));
            return true;
        }
        String response = data.getStringExtra("response");
        try {
            target.onComplete(new JSONObject(TextUtils.isEmpty(response) ? "{}" : response));
        } catch (JSONException e) {
            target.onError(new UiError(ERROR_BAD_PARAMS, "bad response from QQ", response));
        }
        return true;
    }

    private static boolean isInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
