package org.cyritra.bloc.third;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shows Facebook's share dialog with a link; the answer goes to the callback through the channel's
 * callbackManager.
 */
class FacebookLinkRunnable implements Runnable {
    final ThirdFaceBook facebook;
    final Activity activity;
    final FacebookCallback<Sharer.Result> callback;
    final ShareLinkContent content;

    FacebookLinkRunnable(ThirdFaceBook facebook, Activity activity, FacebookCallback<Sharer.Result> callback, ShareLinkContent content) {
        this.facebook = facebook;
        this.activity = activity;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        ShareDialog dialog = new ShareDialog(activity);
        // Registered before show so the answer has a callback; each run makes and registers a new
        // dialog.
        dialog.registerCallback(facebook.callbackManager, callback);
        dialog.show(content);
    }
}
