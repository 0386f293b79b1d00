package com.torsato.channel.sample;

import android.content.DialogInterface;

/**
 * Cancel button: does nothing, so the exit listener gets no callback and the game keeps running.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
	final ExitDialogTask owner;

	ExitCancelListener(ExitDialogTask owner) {
		this.owner = owner;
	}

	/**
	 * AlertDialog dismisses itself after a button click, so nothing else is needed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
