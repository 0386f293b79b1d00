/*
 * Positive button of the simulated channel exit dialog, which reports exit success straight to the
 * platform's exit listener.
 */
package com.torsato.channel.sample;

import android.content.DialogInterface;

import com.torsato.TorsaTo;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ExitDialogTask owner;

	ExitConfirmListener(ExitDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TorsaTo.getInstance().getExitListener().onSuccess();
	}
}
