/*
 * Shares either an image or a link through the Facebook SDK's ShareDialog. The SDK is initialised
 * lazily, on a shared thread pool, when the first share callback is created. If the dialog cannot
 * show that type of content, the share runnable is held back until a publish-permission login
 * succeeds through FacebookLoginCallback; otherwise it runs at once. The host must forward
 * activity results so that the callbackManager can deliver share and login results. applyConfig
 * takes the app id from the remote config, or else from the manifest meta-data.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.PrefsStore;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.BitmapUtils;

public class ThirdFaceBook extends BaseThird {

	/**
	 * Lets the share callback be built before the runnable it refers to exists; the holder is
	 * filled in just after the runnable is created.
	 */
	class ValueHolder<T> {
		private T value;

		public T getValue() {
			return value;
		}

		public void setValue(T value) {
			this.value = value;
		}
	}

	/**
	 * The pool is sized from the core count; for example, 4 cores give a core size of 5 and a
	 * maximum of 9.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

	/**
	 * The bounded queue of 128 means threads beyond the core size are added only once it is full.
	 * Past the maximum size plus a full queue, ThreadPoolExecutor rejects the task by throwing an
	 * exception.
	 */
	private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<Runnable>(128);

	private static final Executor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, poolQueue);
	/**
	 * This flag is per instance, so each new ThirdFaceBook runs initSdk once and creates its own
	 * callbackManager.
	 */
	private boolean initialized = false;
	CallbackManager callbackManager;

	private FacebookCallback<Sharer.Result> createCallback(Context context, final ValueHolder<Runnable> holder, final OnShareListener listener) {
		// Initialising here guarantees that callbackManager exists before loginAndRun registers a
		// login callback on it.
		ensureInit(context);
		return new FacebookShareCallback(this, listener, holder);
	}

	private void loginAndRun(Activity activity, Runnable runnable, final OnShareListener listener) {
		AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
		LoginManager loginManager = LoginManager.getInstance();
		// Without a current token, the runnable is handed to FacebookLoginCallback and runs from
		// there. The login asks for publish permissions with an empty permission list.
		if (currentAccessToken == null) {
			loginManager.registerCallback(callbackManager, new FacebookLoginCallback(this, runnable, listener));
			loginManager.logInWithPublishPermissions(activity, new ArrayList<String>());
		} else {
			runnable.run();
		}
	}

	private void ensureInit(Context context) {
		if (!initialized) {
			initSdk(context);
		}
	}

	private void initSdk(Context context) {
		// The executor must be set before sdkInitialize so the SDK uses this pool. The app id is
		// read only after initialisation, and the flag is set last.
		FacebookSdk.setExecutor(executor);
		FacebookSdk.sdkInitialize(context.getApplicationContext());
		String appId = FacebookSdk.getApplicationId();
		SdkLogger.logInfo("appId :" + appId);
		callbackManager = CallbackManager.Factory.create();
		AppEventsLogger.activateApp(context, appId);
		initialized = true;
	}

	private boolean isFacebookInstalled() {
		try {
			PackageManager pm = activity.getPackageManager();
			// getPackageInfo throws when the app is absent; that exception, like any other, leads
			// to false.
			if (null != pm && null != pm.getPackageInfo("com.facebook.katana", 0)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public ThirdFaceBook(Activity activity) {
		super(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager stays null until the first share, so results that arrive earlier are
		// ignored.
		if (null != callbackManager) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void shareImage(Activity activity, Bitmap image, OnShareListener listener) {
		ValueHolder<Runnable> holder = new ValueHolder<>();
		FacebookCallback<Sharer.Result> callback = createCallback(activity, holder, listener);
		Runnable runnable = new FacebookPhotoRunnable(this, image, activity, callback);
		holder.setValue(runnable);

		// If the dialog can show photo content, it shares at once; otherwise it goes through login
		// first.
		if (ShareDialog.canShow(SharePhotoContent.class)) {
			runnable.run();
		} else {
			loginAndRun(activity, runnable, listener);
		}
	}

	public void shareLink(Activity activity, String url, String title, String imageUrl, String contentText, OnShareListener listener) {
		ValueHolder<Runnable> holder = new ValueHolder<>();
		FacebookCallback<Sharer.Result> callback = createCallback(activity, holder, listener);
		ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(contentText).setContentUrl(Uri.parse(url)).setImageUrl(Uri.parse(imageUrl)).build();
		Runnable runnable = new FacebookLinkRunnable(this, activity, callback, content);
		holder.setValue(runnable);
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			runnable.run();
		} else {
			loginAndRun(activity, runnable, listener);
		}
	}

	@Override
	void applyConfig(Map<String, Object> response) {
		// A numeric config value is turned into text by concatenation; for example, 12345 becomes
		// "12345". Without a value, the id comes from the manifest meta-data named
		// com.facebook.sdk.ApplicationId.
		String fbAppId = null;
		if (response != null) {
			Object appId = response.get("FB_APP_ID");
			if (appId != null) {
				fbAppId = "" + appId;
			}
		}
		if (fbAppId == null) {
			fbAppId = PrefsStore.getMetaData(activity, "com.facebook.sdk.ApplicationId");
		}
		SdkLogger.logInfoTagged("ThirdFaceBook fbAppId:", fbAppId);
		FacebookSdk.setApplicationId(fbAppId);
	}

	@Override
	public void share(ShareContent info, final OnShareListener listener) {
		try {
			if (!isFacebookInstalled()) {
				if (listener != null) {
					// The failure text comes from a string resource named
					// bloc_share_facebook_not_install in the host package.
					String facebook_not_install = activity.getString(activity.getResources().getIdentifier("bloc_share_facebook_not_install", "string", activity.getPackageName()));
					listener.onShareFailed(getShareType(), facebook_not_install);
				}
			} else {

				String contentPath = info.getImagePath();
				// An empty url means an image share: the image path is decoded to a bitmap.
				// Otherwise a link is shared, with the image path used as the link's image URL.
				if (TextUtils.isEmpty(info.getUrl())) {
					SdkLogger.logInfoTagged("ThirdFaceBook imagePath:", contentPath);

					Bitmap bm = BitmapUtils.decodeBitmap(activity, contentPath);
					shareImage(activity, bm, listener);
				} else {
					shareLink(activity, info.getUrl(), info.getTitle(), contentPath, info.getText(), listener);
				}

			}
		} catch (Throwable e) {
			// Any Throwable from the share path, including errors thrown by the SDK, is reported
			// as a failure whose message is e.toString().
			if (listener != null) {
				listener.onShareFailed(getShareType(), e.toString());
			}
		}
	}

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public ArrayList<ShareItem> createShareItems() {
		// No items are added, so this channel contributes an empty list.
		return super.createShareItems();
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}
}
