package com.torsato.listener;

import com.torsato.bean.UserInfo;
import com.torsato.core.AppUtils;

/**
 * Moves an identity-login result onto the UI thread: onResult packs the login listener, user info,
 * token, code and message into an IdentifyLoginRunnable for AppUtils.runOnUiThread.
 */
public class IdentifyLoginProxy implements IIdentifyLoginListener {
    /**
     * Package-private so IdentifyLoginRunnable logs under the same tag.
     */
    static String logTag = "frameLib.ILL";

    IIdentifyLoginListener listener =  null;
    public IdentifyLoginProxy(IIdentifyLoginListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResult(ILoginListener loginListener, UserInfo userInfo, String token, int code, String msg) {
        AppUtils.runOnUiThread(new IdentifyLoginRunnable(this, loginListener, userInfo, token, code, msg));
    }
}
