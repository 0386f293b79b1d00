package com.torsato.channel.sample;

import android.content.DialogInterface;

/**
 * Cancel button: does nothing, so the exit listener gets no callback and the game keeps running.
 */
class Sdk$1$2 implements DialogInterface.OnClickListener {
	final Sdk$1 owner;

	Sdk$1$2(Sdk$1 param1) {
		this.owner = param1;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
