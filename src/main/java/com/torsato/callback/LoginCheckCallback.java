package com.torsato.callback;

import android.content.Context;
import android.util.Log;

import com.torsato.bean.UserInfo;
import com.torsato.listener.IIdentifyLoginListener;
import com.torsato.listener.ILoginListener;

/**
 * The sign-in server's answer to a login, on the main thread: code 0 hands the user on; any other code is shown
 * in a dialog, and the login fails once it closes.
 */
class LoginCheckCallback implements IIdentifyLoginListener {

    final Context context;
    final ILoginListener listener;

    LoginCheckCallback(Context context, ILoginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(ILoginListener loginListener, UserInfo userInfo, String token, int code, String msg) {
        Log.d(LoginController.TAG, "l check code:" + code);
        if (code == 0) {
            // This calls the listener passed in, not the field; the field is kept for the failure
            // dialog.
            loginListener.onSuccess(userInfo);
        } else {
            // Any nonzero code, including the -1 for a network error, goes to the dialog.
            new FailureDialogTask(this, msg, code).run();
        }
    }
}
