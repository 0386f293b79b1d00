/*
 * Shares to QQ or Qzone through the Tencent SDK; the target is chosen by shareType (3 or 4). The
 * Tencent instance is created lazily from the static appId; if none is set, the "qq" config is
 * fetched under a wait dialog and the share continues through TencentConfigCallback. applyConfig
 * sets appId from the config's QQ_APP_ID, falling back to the stored value. onActivityResult
 * passes request 10103 on to Tencent.onActivityResultData.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.StringUtils;

public class ThirdTencent extends BaseThird {

	OnShareListener listener;
	private Tencent tencent;
	/**
	 * Static, so the id set by applyConfig applies to every instance.
	 */
	static String appId = "";

	public ThirdTencent(Activity activity) {
		super(activity);
	}

	private IUiListener uiListener = new TencentUiListener(this);

	private Tencent getTencent(String appId) {
		// Cached after its first creation. The emptiness check uses the parameter but creation
		// uses the static field; share passes that same static field, so the two agree.
		if (tencent != null) {
			return tencent;
		} else {
			if (!TextUtils.isEmpty(appId)) {
				this.tencent = Tencent.createInstance(ThirdTencent.appId, activity.getApplicationContext());
				return tencent;
			}
			return null;
		}
	}

	/**
	 * 分享到QQ
	 */
	private void shareToQQ(ShareContent info, OnShareListener listener) {

		Bundle bundle = new Bundle();
		try {
			// req_type 5 is used when the title or url is empty, and 1 otherwise. Every field is
			// put in both cases.
			if (StringUtils.isEmpty(info.getTitle()) || StringUtils.isEmpty(info.getUrl())) {
				bundle.putInt("req_type", 5);
			} else {
				bundle.putInt("req_type", 1);
			}
			bundle.putString("targetUrl", info.getUrl());
			bundle.putString("title", info.getTitle());
			bundle.putString("summary", info.getText());
			bundle.putString("imageLocalUrl", info.getImagePath());
			tencent.shareToQQ(activity, bundle, new TencentShareListener(this, listener));
		} catch (Throwable e) {
			// An error is only printed, so the listener hears nothing in that case.
			e.printStackTrace();
		}
	}

	private void shareToQzone(ShareContent info, final OnShareListener listener) {
		// Stored so that uiListener, which is shared by the whole instance, can report to the
		// caller of this share.
		this.listener = listener;
		Bundle bundle = new Bundle();
		try {
			if (StringUtils.isEmpty(info.getUrl()) || StringUtils.isEmpty(info.getTitle())) {
				bundle.putInt("req_type", 5);
			} else {
				bundle.putInt("req_type", 1);
				bundle.putString("title", info.getTitle());
				bundle.putString("summary", info.getText());
				bundle.putString("targetUrl", info.getUrl());
				bundle.putString("imageUrl", info.getImagePath());
			}

			// It goes through shareToQQ as well, marked by cflag 1. The local image is set in both
			// branches.
			bundle.putString("imageLocalUrl", info.getImagePath());
			bundle.putInt("cflag", 1);
			tencent.shareToQQ(activity, bundle, uiListener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 10103) {
			// Only request 10103 is passed on, and with a null listener.
			Tencent.onActivityResultData(requestCode, resultCode, data, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	void applyConfig(Map<String, Object> response) {
		if (response != null) {
			Object clientId = response.get("QQ_APP_ID");
			// A config map without the key sets appId to null, which the check below then replaces
			// with the stored QQ_APP_ID, or "" when none is stored.
			appId = clientId == null ? null : ("" + clientId);
		}
		if (TextUtils.isEmpty(appId)) {
			appId = prefs.getString("QQ_APP_ID", "");
		}
	}

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public void share(ShareContent info, OnShareListener listener) {
		tencent = getTencent(appId);
		if (tencent == null) {
			runWithWaitDialog("qq", new TencentConfigCallback(this, listener, info));
		} else {
			// Any other shareType, or a null listener, does nothing, and no callback is made.
			switch (shareType) {
			case 3:
				if (listener != null) {
					shareToQQ(info, listener);
				}
				break;
			case 4:
				if (listener != null) {
					shareToQzone(info, listener);
				}
				break;
			}
		}
	}

	@Override
	public ArrayList<ShareItem> createShareItems() {

		ArrayList<ShareItem> items = super.createShareItems();
		Resources resources = activity.getResources();
		// Both items point to this same instance, so share relies on shareType, which setShareType
		// sets, to pick QQ or Qzone.
		ShareItem item = new ShareItem(3, this);
		item.setIcon(activity.getResources().getDrawable(resources.getIdentifier("bloc_share_logo_qq", "drawable", activity.getPackageName())));
		item.setLabel(activity.getString(resources.getIdentifier("share_qq", "string", activity.getPackageName())));
		items.add(item);
		item = new ShareItem(4, this);
		item.setIcon(activity.getResources().getDrawable(resources.getIdentifier("bloc_share_logo_qzone", "drawable", activity.getPackageName())));
		item.setLabel(activity.getString(resources.getIdentifier("share_qzone", "string", activity.getPackageName())));
		items.add(item);
		return items;
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}

}
