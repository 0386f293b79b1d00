/*
 * Sample channel SDK. init gathers product, app and launch-mode details, records them in history,
 * starts FloatManager and reports init success. exit either posts a simulated channel exit dialog
 * to the UI thread or reports exit success directly, depending on a static flag. callExtendApi
 * handles only account switching.
 */
package com.torsato.channel.sample;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.torsato.ExtendType;
import com.torsato.TorsaTo;
import com.torsato.base.ISdkBase;
import com.torsato.channel.sample.utils.HistoryUtils;
import com.torsato.channel.sample.view.FloatManager;
import com.torsato.core.AppUtils;
import com.torsato.core.ChannelManager;

public class Sdk implements ISdkBase {
	private static final String TAG = "torsato.sample.sdk";
	private String packageName = "";
	private String versionCode = "";
	private String versionName = "";
	/**
	 * Static, so the flag is shared by every Sdk instance; Factory creates a new one on each call.
	 */
	private static Boolean channelHasExitDialog = false;

	private void loadAppInfo(Context applicationContext) {
		// A null context leaves the three app fields at their initial values, and the init record
		// then shows those.
		if (applicationContext == null)
			return;
		this.packageName = applicationContext.getPackageName();
		this.versionCode = String.valueOf(AppUtils.getVersionCode(applicationContext));
		this.versionName = AppUtils.getVersionName(applicationContext);
	}

	@Override
	public void exit(Activity activity) {
		Log.d(TAG, "exit");
		HistoryUtils.put(new HistoryUtils.Record("exit", System.currentTimeMillis(), ""));

		exitChannelSdk(activity);
	}

	public void exitChannelSdk(Activity activity) {

		if (channelHasExitDialog) {
			// 模拟渠道SDK的退出确认框
			AppUtils.runOnUiThread(new ExitDialogTask(this, activity));
		} else {
			// 若渠道无需处理退出，直接按平台的退出方法退出

			TorsaTo.getInstance().getExitListener().onSuccess();
		}

	}

	@Override
	public String getChannelVersion() {
		return "1.0.0";
	}

	@Override
	public void init(Activity activity) {
		Log.d(TAG, "init");

		loadAppInfo(activity);

		String productId = ChannelManager.getInstance().getProductId();
		String productKey = ChannelManager.getInstance().getProductKey();
		// Stays "standard" when the calling activity is missing from the manifest or when the
		// lookup throws.
		String launchMode = "standard";

		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo appInfo = pm.getPackageInfo(activity.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activityInfo = appInfo.activities;
			if (activityInfo != null) {
				for (int i = 0; i < activityInfo.length; i++) {
					// Matches the manifest entry by the activity's full class name.
					if (activityInfo[i].name
							.equals(activity.getClass().getName()) == true) {
						switch (activityInfo[i].launchMode) {
						case ActivityInfo.LAUNCH_MULTIPLE:
						// LAUNCH_MULTIPLE and any unrecognised value both fall to "standard".
						default:
							launchMode = "standard";
							break;
						case ActivityInfo.LAUNCH_SINGLE_TOP:
							launchMode = "singleTop";
							break;
						case ActivityInfo.LAUNCH_SINGLE_TASK:
							launchMode = "singleTask";
							break;
						case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
							launchMode = "singleInstance";
							break;
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		HistoryUtils.put(new HistoryUtils.Record("init", System.currentTimeMillis(),
				"productId=" + productId + "\n" + "productKey=" + productKey
						+ "\n" + "versionCode=" + versionCode + "\n"
						+ "versionName=" + versionName + "\n" + "主界面launchMode="
						+ launchMode + "\n" + "游戏包名=" + packageName));

		// FloatManager is initialised before the init listener hears of success; init reports
		// success even when the package lookup failed.
		FloatManager.init(activity);
		if (TorsaTo.getInstance().getInitListener() != null) {
			TorsaTo.getInstance().getInitListener().onSuccess();
		}
	}

	/**
	 * Read when exit runs, so it must be set before exit to take effect.
	 */
	public static void setChannelHasExitDialog(boolean enable) {
		channelHasExitDialog = enable;
	}

	@Override
	public boolean isChannelHasExitDialog() {
		return channelHasExitDialog;
	}

	@Override
	public boolean callExtendApi(Activity activity, int code) {
		if (code == ExtendType.SWITCH_ACCOUNT) {
			// Returns true once the switch is dispatched, whatever its outcome; every other code
			// returns false.
			User.switchAccount(activity);
			return true;
		}
		return false;
	}

}
