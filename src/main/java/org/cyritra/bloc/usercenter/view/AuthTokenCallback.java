/*
 * Receives an access token through onCall and, when the token is non-empty, starts the user
 * authorization check for the PostLandView's activity. The result goes to a new AuthResultCallback
 * that points back here.
 */
package org.cyritra.bloc.usercenter.view;

import android.util.Log;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.BbsApi;
import org.cyritra.bloc.utils.StringUtils;

class AuthTokenCallback implements CallBack {
	final PostLandView view;

    AuthTokenCallback(PostLandView view) {
		this.view = view;
	}

	public void checkAuth(String accessToken) {
        if (!StringUtils.isEmpty(accessToken)) {
            BbsApi.checkUserAuth(this.view.activity, accessToken,
                    new AuthResultCallback(this));
        }
        else
        {
            // With no token the check is dropped and videoAllowed keeps its previous value.
            Log.e("bloc", "checkUserAuth token is null");
        }
    }

	@Override
	public void onCall(Object token) {
		checkAuth((String)token);
	}
}
