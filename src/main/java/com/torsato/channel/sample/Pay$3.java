package com.torsato.channel.sample;

import android.view.View;

import com.torsato.TorsaTo;

/**
 * Cancel button: reports the CP order id of the stored order.
 */
class Pay$3 implements View.OnClickListener {
	final Pay pay;

	Pay$3(Pay paramPay) {
		this.pay = paramPay;
	}

	@Override
	public void onClick(View paramView) {
		TorsaTo.getInstance().getPayListener()
				.onCancel(this.pay.orderInfo.getCpOrderId());
	}
}
