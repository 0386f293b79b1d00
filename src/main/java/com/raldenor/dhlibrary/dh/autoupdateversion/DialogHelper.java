/*
 * Builds and shows alert dialogs and a centered toast on the SDK's activity. ShowTip and HideTip
 * share one static tip dialog: ShowTip creates it on first use and then only replaces its text,
 * and HideTip dismisses and clears it so the next ShowTip builds a fresh one.
 */
package com.raldenor.dhlibrary.dh.autoupdateversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;

public class DialogHelper {
	/**
	 * The shared tip dialog; null means none is shown, and the next ShowTip creates one.
	 */
	public static AlertDialog tipDialog = null;

	/**
	 * 显示确认对话框
	 */
	public static void Confirm(Context ctx, CharSequence title, CharSequence message, CharSequence OK, DialogInterface.OnClickListener oklistener, CharSequence cancel,
			DialogInterface.OnClickListener cancellistener) {
		AlertDialog.Builder builder = createDialog(ctx, title, message);
		builder.setPositiveButton(OK, oklistener);
		builder.setNegativeButton(cancel, cancellistener);
		final AlertDialog dlg = builder.create();
		// Only the buttons close the confirmation; touches outside it are ignored.
		dlg.setCanceledOnTouchOutside(false);

		dlg.show();
	}

	/**
	 * AlertDialog.Builder 实例化
	 */
	private static AlertDialog.Builder createDialog(Context ctx, CharSequence title, CharSequence message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(message);
		// A null title leaves the dialog without a title bar.
		if (title != null) {
			builder.setTitle(title);
		}
		return builder;
	}

	private static AlertDialog.Builder createDialog(Context ctx, int titleId, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(messageId);
		builder.setTitle(titleId);
		return builder;
	}

	//AlertDialog
	public static AlertDialog CreateTipDialog(Context ctx, String tip) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(tip);
		return builder.create();
	}

	public static void ShowTip(String tip) {
		if (tipDialog == null) {
			tipDialog = CreateTipDialog(RaldeNorSDK.getInstance().getActivity(), tip);
		}
		// An existing dialog is reused, so repeated calls only change the text of one dialog.
		tipDialog.setMessage(tip);
		//该方法决定是否点击对话框外侧后取消对话框显示。默认是true。
		tipDialog.setCanceledOnTouchOutside(false);

		// If the activity is finishing, the dialog is dismissed and cleared instead of shown, so
		// the next call builds it on the current activity.
		if (!RaldeNorSDK.getInstance().getActivity().isFinishing()){
			tipDialog.show();
		}else {
			//activity destroy！
			tipDialog.dismiss();
			tipDialog = null;
		}

	}

	public static void HideTip() {
		if (tipDialog != null) {
			tipDialog.hide();
			tipDialog.dismiss();
			tipDialog = null;
		}
	}

	/**
	 * 居中显示Toast提示
	 * @param tip
	 */
	public static void showTipAuto(String tip){
		Toast toast = Toast.makeText(RaldeNorSDK.getInstance().getActivity(),tip,Toast.LENGTH_LONG);
		// Centers the toast vertically with no offset.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
}
