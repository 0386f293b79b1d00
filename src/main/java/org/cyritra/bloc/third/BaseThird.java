/*
 * Base class for the share channels: it holds the activity, a handler on the activity's main
 * looper, the DataManager store, and a login result cached in memory and backed by three stored
 * entries. Subclasses supply share, createShareItems and applyConfig, and override the empty
 * activity-result and intent hooks as needed. getShareItems just returns createShareItems, so the
 * list is rebuilt on every call. When a channel lacks its app id, runWithWaitDialog shows a
 * progress dialog and fetches that channel's remote share config, handing the dialog and the
 * caller's callback to ShareConfigCallback.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.prefs.DataManager;
import org.cyritra.bloc.third.domain.LoginResult;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.LoginResultInterface;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DialogUtils;

public abstract class BaseThird implements ShareChannel, LoginResultInterface {

	protected Handler handler;
	protected Activity activity;
	protected DataManager prefs;
	protected LoginResult loginResult;
	protected int shareType;

	/**
	 * Receives a channel's config map; subclasses read their own keys from it, such as FB_APP_ID
	 * or QQ_APP_ID.
	 */
	abstract void applyConfig(Map<String, Object> response);

	protected void runWithWaitDialog(String channel, CallBack<ShareConfigResponse.RConfBean> callback) {
		// The wait text is looked up by name at runtime, so the host app must define a string
		// resource named bloc_wait.
		String wait = activity.getString(activity.getResources().getIdentifier("bloc_wait", "string", activity.getPackageName()));
		final Dialog waitDialog = DialogUtils.showProgressDialog(activity, null, wait);
		// After this returns, ShareConfigCallback is the only holder of the dialog, along with
		// this channel and the caller's callback.
		CommonUtils.fetchShareConfig(activity, channel,activity.getPackageName(), new ShareConfigCallback(this, waitDialog, callback));
	}

	public BaseThird(Activity activity) {
		super();
		this.activity = activity;
		// Runnables posted to this handler run on the UI thread, which is how background work in
		// subclasses returns to the UI.
		handler = new Handler(activity.getMainLooper());
		this.prefs = DataManager.getInstance(activity);
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onNewIntent(Intent intent) {

	}

	public void handleIntent(Intent data) {
		// Forwards to onNewIntent so that a subclass override also handles intents passed in this
		// way.
		onNewIntent(data);
	}

	public ArrayList<ShareItem> createShareItems() {
		// Returns a fresh empty list on each call; subclasses call super and append their own
		// items to it.
		return new ArrayList<>();
	}

	@Override
	public void release() {

	}

	/**
	 * These keys carry no channel name, so every subclass reads and writes the same three stored
	 * entries.
	 */
	private static final String KEY_UID = "BaseThird_uid";
	private static final String KEY_TOKEN = "BaseThird_token";
	private static final String KEY_EXPIRES = "BaseThird_expires";

	@Override
	public void clearThirdLoginResult() {
		loginResult = null;
		prefs.remove(KEY_UID);
		prefs.remove(KEY_TOKEN);
		prefs.remove(KEY_EXPIRES);
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}

	@Override
	public LoginResult readThirdLoginResult() {
		if (loginResult != null) {
			return loginResult;
		}
		// The defaults "" and -1 make a missing entry fail the check below, so a partial store
		// yields null. A stored expiry of 0 still passes.
		String uid = prefs.getString(KEY_UID, "");
		String token = prefs.getString(KEY_TOKEN, "");
		long expires = prefs.getLong(KEY_EXPIRES, -1);
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token) && expires >= 0) {
			loginResult = new LoginResult(uid, token, expires);
			return loginResult;
		}
		return null;
	}

	@Override
	public void writeThirdLoginResult(LoginResult loginResult) {
		// The argument must be non-null because its getters are called. The cache is set first, so
		// a read that follows returns this object without touching storage.
		this.loginResult = loginResult;
		DataManager.Editor editor = prefs.edit();
		editor.putString(KEY_UID, loginResult.getUid());
		editor.putString(KEY_TOKEN, loginResult.getAccessToken());
		editor.putLong(KEY_EXPIRES, loginResult.getExpiresIn());
		editor.commit();
	}

}
