package org.cyritra.bloc.usercenter.general;

import android.os.Looper;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;

/**
 * The share image is in the cache: it goes into the content, then the direct share runs on the main thread.
 */
class DirectShareImageCallback implements CallBack<String> {
    private final ShareRunnable owner;
    private final ShareContent content;
    private final DirectShareAction action;

    DirectShareImageCallback(ShareRunnable owner, ShareContent content, DirectShareAction action) {
        this.owner = owner;
        this.content = content;
        this.action = action;
    }

    @Override
    public void onCall(String path) {
        // Set before the share runs, so the share carries the image.
        content.setImagePath(path);
        // The cache may answer on any thread. The share runs at once on the main thread, else it
        // is posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            owner.controller.handler.post(action);
        }
    }
}
