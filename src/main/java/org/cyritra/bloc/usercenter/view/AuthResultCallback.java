/*
 * Turns the result of a user authorization check into the videoAllowed flag of the PostLandView
 * reached through the parent AuthTokenCallback. onCall casts the untyped result and forwards it to
 * onAuthResult.
 */
package org.cyritra.bloc.usercenter.view;

import android.util.Log;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BbsUserAuthResult;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.StringUtils;

class AuthResultCallback implements CallBack {
	final AuthTokenCallback parent;


    AuthResultCallback(AuthTokenCallback parent) {
        this.parent = parent;
    }

    public void onAuthResult(BbsUserAuthResult authResult) {
        // Only a non-null result with code 0 updates the flag: a non-empty bbs_up_video sets it
        // true and an empty one sets it false. Any other result is only logged.
        if ((authResult != null) && (authResult.code == 0))
        {
            SdkLogger.logInfo("bbsCheckUserAuth success:bbs_up_video="
                    + authResult.data.auth_list.bbs_up_video);
            parent.view.videoAllowed = !StringUtils.isEmpty(authResult.data.auth_list.bbs_up_video);
        }
        else
        {
            Log.e("bloc", "bbsCheckUserAuth fail");
        }
    }

    @Override
    public void onCall(Object result) {
        onAuthResult((BbsUserAuthResult) result);
    }
}
