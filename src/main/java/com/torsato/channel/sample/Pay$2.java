package com.torsato.channel.sample;

import android.view.View;

import com.torsato.TorsaTo;

/**
 * Fail button: reports only the CP order id, together with a fixed message.
 */
class Pay$2 implements View.OnClickListener {
	final Pay pay;

	Pay$2(Pay paramPay) {
		this.pay = paramPay;
	}

	@Override
	public void onClick(View paramView) {
		TorsaTo.getInstance().getPayListener()
				.onFailed(this.pay.orderInfo.getCpOrderId(), "支付失败");
	}
}
