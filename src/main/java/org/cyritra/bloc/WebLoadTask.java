/*
 * Runnable that asks the activity's UserCenterWindow to open a forum page at url, passing debug
 * and third-party config, three user JSON snapshots, shared request params, web params, share
 * types, cached config and an entrance flag for the "webload" key.
 */
package org.cyritra.bloc;

import android.app.Activity;

import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.builder.UserExtStore;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;

final class WebLoadTask implements Runnable {

	final Activity activity;
	final String url;

	WebLoadTask(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		// Every argument is read when run() executes, not when the task is built, so state changed
		// between scheduling and running is what the page receives.
		UserCenterWindow.getInstance(activity).openBbs(activity, url, 
				BlocManager.getBlocConfig().isDebugUrlSwitch(), 
				BlocManager.getBlocConfig().getThirdConfig(), 
				UserBaseBuilder.getInstance(activity).toJson(), 
				ConnectionUtil.commonParams,
				UserDataStore.getInstance(activity).toJson(), 
				UserExtStore.getInstance(activity).toJson(), 
				BlocManager.initWebParams(activity), 
				BlocManager.getBlocConfig().getShareTypeList(), 
				CommonUtils.getCachedConfig(), 
				BlocManager.isShowEntrance(activity, "webload"));

	}
}
