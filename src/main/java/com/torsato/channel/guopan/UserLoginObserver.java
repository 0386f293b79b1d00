/*
 * Receives the channel login result. Code 0 reads uin, account name and token from the API and
 * passes them to User.loginSuccess. Code 1 reports a fixed failure message.
 */
package com.torsato.channel.guopan;

import android.app.Activity;

import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPUserObsv;

class UserLoginObserver implements IGPUserObsv {
	final User user;
	final Activity activity;

	UserLoginObserver(User user, Activity activity) {
		this.user = user;
		this.activity = activity;
	}

	@Override
	public void onFinish(GPUserResult result) {
		// Codes other than 0 and 1 match no case, so no listener is notified.
		switch (result.mErrCode) {
		case 0:
			String uin = Sdk.getInstance().getIgpApi().getLoginUin();
			String account = Sdk.getInstance().getIgpApi().getAccountName();
			String token = Sdk.getInstance().getIgpApi().getLoginToken();
			this.user.loginSuccess(this.activity, uin, account, token);
			break;
		case 1:
			this.user.loginFailed("登录失败");
		}
	}
}
