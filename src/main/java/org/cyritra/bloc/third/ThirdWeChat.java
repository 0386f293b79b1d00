/*
 * Shares content to WeChat friends (share type 1) or moments (type 2) through the WeChat open SDK.
 * share stores the listener in a static field. If an API exists, it posts sendShare on the
 * handler; otherwise a configuration callback stores the app id and posts the send. sendShare
 * builds a webpage, image or text message, picks the scene from the share type and sends it.
 * handleResponse later reports the SDK reply for the remembered type, and every terminal outcome
 * clears the listener.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.BitmapUtils;

public class ThirdWeChat extends BaseThird {
	/**
	 * Cached SDK handle. Once created, createApi returns it whatever app id is passed.
	 */
	private Object api;
	/**
	 * Shared by all instances; set by applyConfig and by WeChatConfigCallback.
	 */
	public static String appId;
    /**
     * Listener of the share in flight. It is static so the static handleResponse can reach it, and
     * a newer share replaces it.
     */
    private static OnShareListener shareListener;
    /**
     * Share type recorded when a request is built, so the reply is reported with the type active
     * at that moment.
     */
    private static int pendingShareType;
    /**
     * Bound to the looper of the thread that constructs this object; every send is posted there.
     */
    Handler handler = new Handler();
	
	public ThirdWeChat(Activity activity) {
		super(activity);
	}

	
	/**
	 * Returns the cached API, or creates and registers one when the app id is non-empty. With no
	 * cache and an empty id it returns null, which share treats as the signal to fetch
	 * configuration.
	 */
	IWXAPI createApi(String appId) {
		IWXAPI wxApi = null;
		if (api != null) {
			wxApi = (IWXAPI) api;
		} else if (!TextUtils.isEmpty(appId)) {
			wxApi = WXAPIFactory.createWXAPI(activity, appId);
			wxApi.registerApp(appId);
			
			api = wxApi;
		}
		
		return wxApi;
	}

    @Override
    public boolean isSessionValid() {
        return false;
    }

    /**
     * Maps the SDK error code to success, user cancel, or failure; auth denied and every other
     * code count as failure. The listener is cleared afterwards, so a duplicate reply reports
     * nothing.
     */
    public static void handleResponse(Context context, BaseResp resp) {
        try {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (shareListener != null) {
                        shareListener.onShareFailed(pendingShareType, null);
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (shareListener != null) {
                        shareListener.onShareSucceed(pendingShareType);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (shareListener != null) {
                        shareListener.onShareCancel(pendingShareType);
                    }
                    break;
                default:
                    if (shareListener != null) {
                        shareListener.onShareFailed(pendingShareType, null);
                    }
                    break;
            }
        } catch (Throwable th) {
            if (shareListener != null) {
                shareListener.onShareFailed(pendingShareType, th.toString());
            }
        }
        shareListener = null;
    }

    void sendShare(ShareContent content, IWXAPI api) {
        try {
            // A missing WeChat app ends the share at once with a localized message, reported with
            // the current shareType, and pendingShareType is left unchanged.
            if (!api.isWXAppInstalled()) {
                // notify failed
                if (shareListener != null) {
                    shareListener.onShareFailed(shareType, activity.getString(activity.getResources()
                            .getIdentifier("bloc_share_wechat_not_install", "string", activity.getPackageName())));
                }

                shareListener = null;
                return;
            }

            // Recorded before the message is built, so the catch below, the sendReq failure and
            // handleResponse all report this type.
            pendingShareType = shareType;

            SendMessageToWX.Req req = null;

            String imagePath = content.getImagePath();
            // With an image path, a webpage object carries the URL. When the file decodes, a 150
            // by 150 thumbnail of it is attached.
            if (!TextUtils.isEmpty(imagePath)) {
                WXWebpageObject extObj = new WXWebpageObject();
                extObj.webpageUrl = content.getUrl();

                WXMediaMessage msg = new WXMediaMessage(extObj);

                Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                if (bmp != null) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150,
                            150, true);
                    // createScaledBitmap can return the source itself, so the source is recycled
                    // here only when a new bitmap was made.
                    if (thumbBmp != bmp) {
                        bmp.recycle();
                    }
                    msg.thumbData = BitmapUtils.toByteArray(thumbBmp, 31);
                    thumbBmp.recycle();
                }

                msg.title = content.getTitle();

                // Without a URL, the webpage object is replaced by an image object pointing at the
                // file, so the image itself is shared.
                if (TextUtils.isEmpty(extObj.webpageUrl)) {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(imagePath);
                    msg.mediaObject = imageObject;
                }

                msg.description = content.getText();

                req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
            } else {
                // Without an image, an empty URL yields a text message made of title, CRLF and
                // text. Otherwise a webpage message is built, with an optional thumbnail taken
                // from the content's extra map under thumbBmp.
                WXMediaMessage msg = new WXMediaMessage();

                if (TextUtils.isEmpty(content.getUrl())) {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content.getTitle() + "\r\n" + content.getText();
                    msg.mediaObject = textObj;
                } else {
                    msg.mediaObject = new WXWebpageObject(content.getUrl());

                    // Whether or not scaling makes a copy, the caller's bitmap ends up recycled,
                    // so it can't be drawn after this share.
                    Bitmap bmp = (Bitmap) content.getExtra().get("thumbBmp");
                    if (bmp != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150,
                                150, true);
                        if (thumbBmp != bmp) {
                            bmp.recycle();
                        }
                        msg.thumbData = BitmapUtils.toByteArray(thumbBmp, 31);
                        thumbBmp.recycle();
                    }

                    msg.title = content.getTitle();
                    msg.description = content.getText();
                }

                req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
            }

            // 1: WeChat friend, 2: WeChat moments
            switch (shareType) {
                case 1: {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } break;
                case 2: {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    if (TextUtils.isEmpty(req.message.title)) {
                        req.message.title = req.message.description;
                    }
                } break;
                // Any other type leaves the request's default scene.
                default: {
                    // do nothing
                }
            }

            // A false return is reported as a failed share and ends it. On true the listener stays
            // set until handleResponse reports the reply.
            if (!api.sendReq(req)) {
                if (shareListener != null) {
                    shareListener.onShareFailed(pendingShareType, "sendReq checkArgs fail");
                }
                shareListener = null;
            }
        } catch (Throwable th) {

            if (shareListener != null) {
                shareListener.onShareFailed(pendingShareType, th.toString());
            }
            shareListener = null;
        }
    }

    private String buildTransaction(String type) {
        // Builds a per-request transaction string: the type followed by the current time in
        // milliseconds, or the time alone when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void handleIntent(Intent data) {
        super.handleIntent(data);
    }

	@Override
	void applyConfig(Map<String, Object> config) {
		if (config != null) {
			Object obj = config.get("WE_CHAT_APP_ID");
			appId = obj == null ? null : ("" + obj);
		}
		
		if (TextUtils.isEmpty(appId)) {
			appId = prefs.getString("WE_CHAT_APP_ID", "");
		}
	}

	@Override
	public void share(ShareContent content, OnShareListener listener) {
		ThirdWeChat.shareListener = listener;
		
		IWXAPI api = createApi(appId);
		if (api == null) {
			runWithWaitDialog("wx", new WeChatConfigCallback(this, content));
		} else {
			handler.post(new WeChatShareRunnable(this, content, api));
		}
	}

	@Override
	public ArrayList<ShareItem> createShareItems() {
		ArrayList<ShareItem> shareItems = super.createShareItems();
		
		Resources res = activity.getResources();
		
		// wechat
		ShareItem wxShareItem = new ShareItem(1, this);
		wxShareItem.setIcon(activity.getResources().getDrawable(res.getIdentifier("bloc_share_logo_wechat", "drawable", activity.getPackageName())));
		wxShareItem.setLabel(activity.getString(res.getIdentifier("bloc_share_weichat_friend", "string", activity.getPackageName())));
		shareItems.add(wxShareItem);
		
		// wechat moments
		ShareItem wechatItem = new ShareItem(2, this);
		wechatItem.setIcon(activity.getResources().getDrawable(res.getIdentifier("bloc_share_logo_wechat_moments", "drawable", activity.getPackageName())));
		wechatItem.setLabel(activity.getString(res.getIdentifier("bloc_share_weichat_friend_circle", "string", activity.getPackageName())));
		shareItems.add(wechatItem);
		
		return shareItems;
	}

	@Override
	public List getShareItems() {
		return createShareItems();
	}
	
	@Override
	public void release() {
		super.release();
		
		if (api != null) {
			IWXAPI iApi = (IWXAPI) api;
			iApi.unregisterApp();
		}

        shareListener = null;
	}

}
