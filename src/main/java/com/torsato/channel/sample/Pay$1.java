package com.torsato.channel.sample;

import android.view.View;

import com.torsato.TorsaTo;

/**
 * Success button: reports both the SDK and CP order ids of the order stored in Pay.
 */
class Pay$1 implements View.OnClickListener {
	final Pay pay;

	Pay$1(Pay paramPay) {
		this.pay = paramPay;
	}

	@Override
	public void onClick(View paramView) {
		TorsaTo.getInstance().getPayListener()
				.onSuccess(this.pay.orderInfo.getSdkOrderId(),
						this.pay.orderInfo.getCpOrderId(), "支付成功");
	}
}
