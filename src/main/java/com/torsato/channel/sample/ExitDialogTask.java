/*
 * Runnable that Sdk.exitChannelSdk posts to the UI thread to build and show the simulated exit
 * confirmation. Confirm goes to ExitConfirmListener and cancel goes to ExitCancelListener.
 */
package com.torsato.channel.sample;

import android.app.Activity;
import android.app.AlertDialog;

class ExitDialogTask implements Runnable {
	final Sdk sdk;
	final Activity activity;

	ExitDialogTask(Sdk sdk, Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(this.activity).setTitle("渠道SDK退出框")
				.setMessage("模拟渠道SDK的退出界面，您确定要退出游戏吗?")
				.setNegativeButton("取消", new ExitCancelListener(this))
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.create().show();
	}
}
