package org.cyritra.bloc.utils;

import android.os.Looper;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;

/**
 * The share image is in the cache: sets it on the content, then shares on the main thread.
 */
class ShareImageCallback implements CallBack<String> {
    final ShareResultListener listener;
    final ShareContent content;
    final Runnable share;

    ShareImageCallback(ShareResultListener listener, ShareContent content, Runnable share) {
        this.listener = listener;
        this.content = content;
        this.share = share;
    }

    @Override
    public void onCall(String path) {
        content.setImagePath(path);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            share.run();
        } else {
            listener.task.manager.handler.post(share);
        }
    }
}
