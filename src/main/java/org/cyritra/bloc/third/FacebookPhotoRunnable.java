package org.cyritra.bloc.third;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shows Facebook's share dialog with one photo; the answer goes to the callback through the channel's
 * callbackManager.
 */
class FacebookPhotoRunnable implements Runnable {
    final ThirdFaceBook facebook;
    final Bitmap image;
    final Activity activity;
    final FacebookCallback<Sharer.Result> callback;

    FacebookPhotoRunnable(ThirdFaceBook facebook, Bitmap image, Activity activity, FacebookCallback<Sharer.Result> callback) {
        this.facebook = facebook;
        this.image = image;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One photo per share, built from the bitmap in memory.
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(new SharePhoto.Builder().setBitmap(image).build()).build();
        ShareDialog dialog = new ShareDialog(activity);
        // Registered before show so the answer reaches callback; each run makes and registers a
        // new dialog.
        dialog.registerCallback(facebook.callbackManager, callback);
        dialog.show(content);
    }
}
