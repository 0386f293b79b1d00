package com.torsato.channel.sample;

import android.view.View;

import com.torsato.TorsaTo;

/**
 * Success button: reports both the SDK and CP order ids of the order stored in Pay.
 */
class PaySuccessListener implements View.OnClickListener {
	final Pay pay;

	PaySuccessListener(Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View view) {
		// Both ids are read at click time from the order Pay holds then.
		TorsaTo.getInstance().getPayListener()
				.onSuccess(this.pay.orderInfo.getSdkOrderId(),
						this.pay.orderInfo.getCpOrderId(), "支付成功");
	}
}
