/*
 * Contributes one share item with code 6, and turns an activity result for request code 20100 into
 * a success or failure report under that same code on the stored listener. applyConfig,
 * isSessionValid and share have empty or fixed bodies.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.ResUtils;

public class ThirdHero extends BaseThird {

	private OnShareListener listener;
	private Map<String, Object> params = new HashMap<>();

	public ThirdHero(Activity activity) {
		super(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 20100 with RESULT_OK is handled, and data must then be non-null. A missing
		// postStaus extra defaults to false and is reported as a failure.
		if (requestCode == 20100) {
			if (resultCode == Activity.RESULT_OK) {
				boolean postStaus = data.getBooleanExtra("postStaus", false);
				if (listener != null) {
					if (postStaus) {
						listener.onShareSucceed(6);
					} else {
						listener.onShareFailed(6, null);
					}
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	void applyConfig(Map<String, Object> response) {

	}

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public void share(ShareContent info, OnShareListener listener) {
	}

	@Override
	public ArrayList<ShareItem> createShareItems() {
		ArrayList<ShareItem> items = super.createShareItems();
		// Code 6 here matches the code passed to the listener in onActivityResult.
		ShareItem item = new ShareItem(6, this);
		item.setIcon(activity.getResources().getDrawable(ResUtils.id(activity, R.drawable.bloc_record_share_hero)));
		item.setLabel(activity.getResources().getString(ResUtils.id(activity, R.string.bloc_record_share_hero_bbs)));
		items.add(item);
		return items;
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}

	@Override
	public void release() {
		super.release();
	}

}
