package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's share dialog. It hands a link or photos to the Facebook app by an intent (action
 * {@code com.facebook.katana.action.SHARE}; extras {@code type} "link" with {@code title}, {@code description},
 * {@code url}, {@code image_url}, or "photo" with the {@code photos} bitmaps) started for result with request code
 * {@link #REQUEST_SHARE}; the answer comes back through the CallbackManager: RESULT_OK shares (with
 * {@code post_id}) unless it carries {@code error}, anything else cancels.
 */
public class ShareDialog {

    public static final int REQUEST_SHARE = 0xFB02;

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** True when the SDK is initialized, the content type is one this dialog shares and the Facebook app is there. */
    public static boolean canShow(Class<?> contentType) {
        Context context = FacebookSdk.getApplicationContext();
        // Needs the Facebook app even for links; the real dialog can show a link share through a
        // web fallback without it.
        return context != null && (contentType == ShareLinkContent.class || contentType == SharePhotoContent.class)
                && FacebookSdk.isFacebookAppInstalled(context);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_SHARE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                onShareResult(resultCode, data);
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = newIntent("link");
        intent.putExtra("title", content.getContentTitle());
        intent.putExtra("description", content.getContentDescription());
        intent.putExtra("url", toString(content.getContentUrl()));
        intent.putExtra("image_url", toString(content.getImageUrl()));
        start(intent);
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (SharePhoto photo : content.getPhotos()) {
            if (photo.getBitmap() != null) {
                bitmaps.add(photo.getBitmap());
            }
        }
        if (bitmaps.isEmpty()) {
            fail("no photo to share");
            return;
        }
        Intent intent = newIntent("photo");
        intent.putParcelableArrayListExtra("photos", bitmaps);
        start(intent);
    }

    private Intent newIntent(String type) {
        Intent intent = new Intent("com.facebook.katana.action.SHARE");
        intent.setPackage(FacebookSdk.APP_PACKAGE);
        intent.putExtra("client_id", FacebookSdk.getApplicationId());
        intent.putExtra("type", type);
        return intent;
    }

    private void start(Intent intent) {
        if (!FacebookSdk.isFacebookAppInstalled(activity)) {
            fail("Facebook app is not installed");
            return;
        }
        try {
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            fail("Facebook app cannot share");
        } catch (RuntimeException e) {
            fail("Failed to hand the share to the Facebook app: " + e);
        }
    }

    private void onShareResult(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (data.hasExtra("error")) {
            fail(data.getStringExtra("error"));
        } else {
            callback.onSuccess(new Sharer.Result(data.getStringExtra("post_id")));
        }
    }

    private void fail(String message) {
        if (callback != null) {
            callback.onError(new FacebookException(message));
        }
    }

    private static String toString(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
