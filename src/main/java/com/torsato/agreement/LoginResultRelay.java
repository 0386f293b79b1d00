/*
 * Relays the outcome of a login started from ActivationDialog to the integrating app's listeners.
 * Each callback first clears the session's login-in-progress flag and then picks a target by
 * dialog.callback. A value of 0 goes to the login listener and 1 goes to the switch-account
 * listener. Any other value, or a null listener, drops the event. Only a success also calls back
 * into the dialog.
 */
package com.torsato.agreement;

import com.torsato.TorsaTo;
import com.torsato.bean.UserInfo;
import com.torsato.core.SdkSession;
import com.torsato.listener.ILoginListener;

class LoginResultRelay implements ILoginListener {
    final ActivationDialog dialog;

    LoginResultRelay(ActivationDialog activationDialog) {
        dialog = activationDialog;
    }

    @Override
    public void onCancel() {
        //回调给接入方
        SdkSession.getInstance().setLoginInProgress(false);
        // Because the flag is cleared before notifying, a listener that starts a new login from
        // this callback is not overwritten back to "not in progress".
        if (dialog.callback == 0 && TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onCancel();
        } else if (dialog.callback == 1 && TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onCancel();
        }

    }

    @Override
    public void onFailed(String errorMessage) {
        //回调给接入方
        SdkSession.getInstance().setLoginInProgress(false);
        if (dialog.callback == 0 && TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onFailed(errorMessage);
        } else if (dialog.callback == 1 && TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onFailed(errorMessage);
        }

    }

    @Override
    public void onSuccess(UserInfo user) {
        //回调给接入方
        SdkSession.getInstance().setLoginInProgress(false);
        if (dialog.callback == 0 && TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onSuccess(user);
        } else if (dialog.callback == 1 && TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onSuccess(user);
        }
        // This runs after the app's listener and runs even when no listener matched.
        dialog.afterLoginSuccess();
    }
}
