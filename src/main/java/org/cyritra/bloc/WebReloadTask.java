/*
 * Runnable that opens the create-zone page through UserCenterWindow with the same arguments as
 * WebLoadTask except a url, all gathered when run() executes; its entrance check also uses the
 * "webload" key.
 */
package org.cyritra.bloc;

import android.app.Activity;

import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.builder.UserExtStore;
import org.cyritra.bloc.usercenter.util.UserCenterWindow;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;

final class WebReloadTask implements Runnable {

	final Activity activity;

	WebReloadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The activity serves both as the key for each getInstance lookup and as the first
		// argument to the window, so the snapshots belong to that activity's stores.
		UserCenterWindow.getInstance(activity).openCreateZone(
				activity, 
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
