/*
 * Logs each activity lifecycle callback under one tag. Apart from onApplicationInit, it also
 * appends the callback's name to HistoryUtils' lifecycle history, so the sample shows which hooks
 * the platform forwarded, and in what order. No callback changes the activity or returns anything.
 */
package com.torsato.channel.sample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torsato.base.ILifecycleBase;
import com.torsato.channel.sample.utils.HistoryUtils;

public class Lifecycle implements ILifecycleBase {
	private static final String TAG = "torsato.sample.life";

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Only the callback name is recorded; requestCode, resultCode and data are neither logged
		// nor stored.
		Log.d(TAG, "onActivityResult");
		HistoryUtils.putToLifeCycleHistory("onActivityResult");
	}

	@Override
	public void onApplicationInit(Context context) {
		// Unlike every other hook here, this one is only logged and never put into the lifecycle
		// history.
		Log.d(TAG, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
		HistoryUtils.putToLifeCycleHistory("onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
		HistoryUtils.putToLifeCycleHistory("onDestroy");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		Log.d(TAG, "onNewIntent");
		HistoryUtils.putToLifeCycleHistory("onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
		HistoryUtils.putToLifeCycleHistory("onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
		HistoryUtils.putToLifeCycleHistory("onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
		HistoryUtils.putToLifeCycleHistory("onResume");
	}

	@Override
	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
		HistoryUtils.putToLifeCycleHistory("onStart");
	}

	@Override
	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
		HistoryUtils.putToLifeCycleHistory("onStop");
	}

}
