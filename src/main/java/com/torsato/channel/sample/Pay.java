/*
 * Simulates a channel payment. pay refuses with a tip until SampleUtils.enterGameCalled is set.
 * Otherwise it remembers the order, records order and role details in history and shows
 * SimplePayDialog. The dialog's three buttons report success, failure or cancel through listener
 * objects that read orderInfo back from this Pay.
 */
package com.torsato.channel.sample;

import android.app.Activity;
import android.util.Log;

import com.torsato.base.IPayBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.channel.sample.utils.HistoryUtils;
import com.torsato.channel.sample.utils.SampleUtils;
import com.torsato.channel.sample.view.SimplePayDialog;

public class Pay implements IPayBase {

	private static final String TAG = "torsato.sample.pay";
	/**
	 * Shared with the three pay listeners and replaced by each accepted pay call. A later pay
	 * therefore changes which order an earlier, still-open dialog reports.
	 */
	OrderInfo orderInfo = null;

	@Override
	public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
		Log.d(TAG, "pay");
		// When enterGame has not been called, only a tip is shown and no pay listener callback
		// fires.
		if (!SampleUtils.enterGameCalled) {
			Log.d(TAG, "pay failed, not call enterGame");
			SampleUtils.showTip(activity, "支付失败：enterGame接口未调用");
		} else {
			this.orderInfo = orderInfo;
			String payInfo = SampleUtils.getOrderInfoContent(orderInfo) + "\n"
					+ SampleUtils.getPayRoleInfo(roleInfo);
			HistoryUtils.put(new HistoryUtils.Record("pay", System.currentTimeMillis(),
					payInfo));
			showPayDialog(activity, payInfo);
		}
	}

	private void showPayDialog(Activity activity, String payInfo) {
		Log.d(TAG, "showPayDialog");

		SimplePayDialog dialog = new SimplePayDialog(activity, "HeroUSDK支付",
				payInfo);
		dialog.setOnSuccessListener(new PaySuccessListener(this));

		dialog.setOnFailListener(new PayFailListener(this));

		dialog.setOnCancelListener(new PayCancelListener(this));
		dialog.show();
	}

	@Override
	public String getChannelPayParams() {
		return null;
	}

}
