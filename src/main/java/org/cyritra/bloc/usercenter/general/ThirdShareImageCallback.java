package org.cyritra.bloc.usercenter.general;

import android.os.Looper;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;

/**
 * The share image is in the cache: it goes into the content, then the share runs on the main thread.
 */
class ThirdShareImageCallback implements CallBack<String> {
    private final ShareResultCallback owner;
    private final ShareContent content;
    private final Runnable onDone;

    ThirdShareImageCallback(ShareResultCallback owner, ShareContent content, Runnable onDone) {
        this.owner = owner;
        this.content = content;
        this.onDone = onDone;
    }

    @Override
    public void onCall(String path) {
        // Set before onDone runs, so the share carries the image.
        content.setImagePath(path);
        // The cache may answer on any thread. onDone runs at once on the main thread, else it is
        // posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onDone.run();
        } else {
            owner.task.controller.handler.post(onDone);
        }
    }
}
