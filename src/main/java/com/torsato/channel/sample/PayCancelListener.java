package com.torsato.channel.sample;

import android.view.View;

import com.torsato.TorsaTo;

/**
 * Cancel button: reports the CP order id of the stored order.
 */
class PayCancelListener implements View.OnClickListener {
	final Pay pay;

	PayCancelListener(Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View view) {
		// The order is read from Pay at click time, so it must still be set then.
		TorsaTo.getInstance().getPayListener()
				.onCancel(this.pay.orderInfo.getCpOrderId());
	}
}
