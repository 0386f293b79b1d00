package com.torsato.channel.sample;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Runs on the UI thread through AppUtils.runOnUiThread, since the dialog must be built there.
 */
class Sdk$1 implements Runnable {
	final Sdk sdk;
	final Activity activity;

	Sdk$1(Sdk paramSdk, Activity paramActivity) {
		this.sdk = paramSdk;
		this.activity = paramActivity;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(this.activity).setTitle("渠道SDK退出框")
				.setMessage("模拟渠道SDK的退出界面，您确定要退出游戏吗?")
				.setNegativeButton("取消", new Sdk$1$2(this))
				.setPositiveButton("确定", new Sdk$1$1(this))
				.create().show();
	}
}
