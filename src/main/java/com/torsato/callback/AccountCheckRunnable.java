/*
 * Background task that asks the server to check an account and routes the reply by its JSON code.
 * Code 0 passes the stored user info to the login listener. Code 1001 goes to the controller's
 * kicked-account handling, and 1002 goes to the session's token-expiry handling. Any other code
 * shows its message as a toast on the UI thread. Failures and exceptions are only logged, so the
 * listener hears nothing in those cases.
 */
package com.torsato.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;
import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ILoginListener;

import org.json.JSONObject;

/**
 * 账户检查任务
 */
class AccountCheckRunnable implements Runnable {
    final LoginController owner;
    final Context context;
    final String account;
    final ILoginListener listener;
    final UserInfo userInfo;

    AccountCheckRunnable(LoginController owner, Context context, String account,
                         ILoginListener listener, UserInfo userInfo) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        try {
            ApiResponse response = owner.serverClient.checkAccount(context, account);
            if (response != null && response.isSuccess()) {
                JSONObject jsonObject = response.getJson();
                if (jsonObject != null) {
                    // A missing or non-numeric code yields -9999, which lands in the last branch.
                    // For example, {"msg":"busy"} logs code -9999 and shows a toast reading busy.
                    int code = jsonObject.optInt("code", -9999);
                    if (code == 0) {
                        Log.d(LoginController.TAG, "ac success:" + jsonObject.toString());
                        // The listener may be null; in that case a passing check only logs.
                        if (listener != null) {
                            listener.onSuccess(userInfo);
                        }
                    } else if (code == 1001) {
                        Log.d(LoginController.TAG, "ac aki");
                        owner.onAccountKicked(context);
                    } else if (code == 1002) {
                        Log.d(LoginController.TAG, "ac ate");
                        SdkSession.getInstance().handleTokenExpired();
                    } else {
                        String msg = jsonObject.optString("msg");
                        Log.d(LoginController.TAG, "ac failed code:" + code + ",msg:" + msg);
                        // An empty or absent msg shows nothing. The toast goes through
                        // AppUtils.runOnUiThread, so it does not depend on which thread runs this
                        // task.
                        if (!TextUtils.isEmpty(msg)) {
                            AppUtils.runOnUiThread(new ErrorToastRunnable(this, msg));
                        }
                    }
                }
            } else {
                Log.e(LoginController.TAG, "do ac but error:" + response.getErrorMessage());
            }
        } catch (Exception e) {
            // Catches every exception, including any thrown by the listener, and only prints it.
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
