/*
 * Shares text, an optional url and an optional image to Weibo through the Weibo share SDK. The API
 * is created lazily from the static appKey; if that yields nothing, the "sina" config is fetched
 * under a wait dialog and the share continues through SinaShareConfigCallback. An image is decoded
 * on an ImageShareTask thread and the request is then sent from the main handler. Results come
 * back through the static onResponse, which reads the static listener and code, so only one
 * pending share is tracked across all instances.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.BitmapUtils;

public class ThirdSina extends BaseThird {

	@SuppressWarnings("rawtypes")
	private Object weiboApi = null;
	private static OnShareListener shareListener;
	private static int shareCode;

	public static String appKey = "";

	@SuppressWarnings({"rawtypes", "unchecked"})
	IWeiboShareAPI getApi(String appKey) {
		// Once created, the cached API is returned whatever key is passed. An empty key returns
		// null without caching anything, and an exception is printed and leaves the cache null.
		if (weiboApi == null) {
			try {
				if (TextUtils.isEmpty(appKey))
					return null;
				IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, appKey);
				api.registerApp();
				weiboApi = api;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return (IWeiboShareAPI) weiboApi;
	}

	public static void onResponse(BaseResponse response) {
		// errCode 0, 1 and 2 map to succeed, cancel and failed; any other code is ignored. It
		// reports shareCode rather than getShareType(), and it does not clear the listener.
		switch (response.errCode) {
			case 0:
				if (shareListener != null)
					shareListener.onShareSucceed(shareCode);
				break;
			case 1:
				if (shareListener != null)
					shareListener.onShareCancel(shareCode);
				break;
			case 2:
				if (shareListener != null)
					shareListener.onShareFailed(shareCode, "");
				break;
		}
	}

	public ThirdSina(Activity activity) {

		super(activity);
	}

	void sendMessage(IWeiboShareAPI api, WeiboMultiMessage weiboMessage) {
		try {
			// 检查是否安装微博客户端
			if (!api.isWeiboAppInstalled()) {
				weiboApi = null;
				if (shareListener != null) {
					String text = activity.getString(activity.getResources().getIdentifier("bloc_share_sina_not_install", "string", activity.getPackageName()));
					shareListener.onShareFailed(getShareType(), text);
				}
				// The listener is cleared after each failure here, so a later onResponse cannot
				// report twice.
				shareListener = null;
			} else {
				// 发送分享请求
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The transaction id is the current time in milliseconds. The listener is kept
				// when the request is sent, so that onResponse can report on it.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;

				if (!api.sendRequest(activity, request)) {
					if (shareListener != null) {
						shareListener.onShareFailed(getShareType(), "");
					}
					shareListener = null;
				}
			}
		} catch (Exception e) {
			if (shareListener != null) {
				shareListener.onShareFailed(getShareType(), null);
			}
			shareListener = null;
		}
	}

	void shareContent(IWeiboShareAPI api, ShareContent info) {
		try {
			/**分享文本**/
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			String text = "";
			// A null text becomes "", and the url is added after a space. For example, text "Clip"
			// with url u gives "Clip u", and null text gives " u", which is non-empty and so is
			// still sent as text.
			if (info.getText() == null)
				text = "";
			else
				text = info.getText();

			if (!TextUtils.isEmpty(info.getUrl()))
				text = text + " " + info.getUrl();

			if (!TextUtils.isEmpty(text))
				weiboMessage.textObject = createTextObject(text);

			if (!TextUtils.isEmpty(info.getImagePath())) {
				// An image path moves decoding to a background thread; without one, the message is
				// sent at once on the current thread.
				new ImageShareTask(info.getImagePath(), api, weiboMessage).start();
			} else {
				sendMessage(api, weiboMessage);
			}
		} catch (Exception e) {
			if (shareListener != null) {
				shareListener.onShareFailed(getShareType(), null);
			}
		}
	}

	private TextObject createTextObject(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	class ImageShareTask extends Thread {
		/**
		 * Outer-instance reference exposed so that SinaShareRunnable can reach the channel.
		 */
		final ThirdSina sina = ThirdSina.this;

		private String imagePath;
		private ImageObject imageObject;
		@SuppressWarnings({"rawtypes"})
		IWeiboShareAPI api;
		WeiboMultiMessage message;

		private ImageShareTask(String imagePath, @SuppressWarnings({"rawtypes"}) IWeiboShareAPI api, WeiboMultiMessage message) {
			super();
			this.api = api;
			this.imagePath = imagePath;
			this.message = message;
			imageObject = new ImageObject();
		}

		@Override
		public void run() {
			Bitmap bitmap = BitmapUtils.decodeBitmap(activity, imagePath);

			// The bitmap is recycled right after setImageObject, so nothing may use it afterwards.
			imageObject.setImageObject(bitmap);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			message.imageObject = imageObject;
			// Posting to the main-looper handler makes the send run on the UI thread.
			handler.post(new SinaShareRunnable(this));

		}

	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		try {
			// The listener is stored statically before the API lookup, so that the config
			// callback, sendMessage and onResponse all see it.
			shareListener = listener;
			IWeiboShareAPI api = getApi(appKey);
			if (api == null) {
				runWithWaitDialog("sina", new SinaShareConfigCallback(this, info));
			} else {
				shareContent(api, info);
			}

		} catch (Exception e) {
			if (shareListener != null) {
				shareListener.onShareFailed(getShareType(), null);
			}
		}
	}

	@Override
	public ArrayList<ShareItem> createShareItems() {
		// This static code is what onResponse reports; it stays 0 until share items have been
		// built.
		shareCode = 5;
		ArrayList<ShareItem> items = super.createShareItems();
		Resources resources = activity.getResources();
		ShareItem item = new ShareItem(5, this);
		item.setIcon(resources.getDrawable(resources.getIdentifier("bloc_share_logo_sina", "drawable", activity.getPackageName())));
		item.setLabel(activity.getString(resources.getIdentifier("share_sina", "string", activity.getPackageName())));
		items.add(item);
		return items;
	}

	@Override
	public void release() {
		super.release();
		// Clearing the static listener stops onResponse from reporting to this channel's caller.
		shareListener = null;
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}
}
