/*
 * Relays a Facebook share result to an optional OnShareListener, tagging each report with the
 * owning ThirdFaceBook's share type. On the first error whose message contains "Failed to copy",
 * it runs the Runnable held in the ValueHolder instead of reporting, which gives one retry path.
 * Any later error, or a first error without that message or runnable, is reported as a failure
 * with a null message.
 */
package org.cyritra.bloc.third;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.SdkLogger;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    final ThirdFaceBook facebook;
    final OnShareListener listener;
    final ThirdFaceBook.ValueHolder callback;
    /**
     * Counts errors seen. Only the zero state allows the fallback, so an error after a fallback
     * goes straight to onShareFailed.
     */
    int errorCount;

    FacebookShareCallback(ThirdFaceBook facebook, OnShareListener listener, ThirdFaceBook.ValueHolder callback) {
        this.facebook = facebook;
        this.listener = listener;
        this.callback = callback;

        this.errorCount = 0;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        SdkLogger.logInfo("facebook share success:" + result.toString());
        if (listener != null) {
            listener.onShareSucceed(facebook.getShareType());
        }
    }

    @Override
    public void onCancel() {
        SdkLogger.logInfo("facebook share cancel:");
        if (listener != null) {
            listener.onShareCancel(facebook.getShareType());
        }
    }

    @Override
    public void onError(FacebookException e) {
        SdkLogger.logInfo("facebook share error:" + e.toString());
        // only the first error may trigger the fallback
        if (0 == errorCount) {
            errorCount++;

            if (e.getMessage().contains("Failed to copy") && callback != null && callback.getValue() != null) {
                ((Runnable) callback.getValue()).run();
                return;
            }
        }

        if (listener != null) {
            listener.onShareFailed(facebook.getShareType(), null);
        }
    }
}
