package com.torsato.channel.sample;

import android.content.DialogInterface;

import com.torsato.TorsaTo;

/**
 * Confirm button of the sample exit dialog: reports a successful exit.
 */
class Sdk$1$1 implements DialogInterface.OnClickListener {
	final Sdk$1 owner;

	Sdk$1$1(Sdk$1 param1) {
		this.owner = param1;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		TorsaTo.getInstance().getExitListener().onSuccess();
	}
}
