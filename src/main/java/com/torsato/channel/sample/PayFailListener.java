package com.torsato.channel.sample;

import android.view.View;

import com.torsato.TorsaTo;

/**
 * Fail button: reports only the CP order id, together with a fixed message.
 */
class PayFailListener implements View.OnClickListener {
	final Pay pay;

	PayFailListener(Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View view) {
		// Unlike success, no SDK order id is passed, and the message is fixed.
		TorsaTo.getInstance().getPayListener()
				.onFailed(this.pay.orderInfo.getCpOrderId(), "支付失败");
	}
}
