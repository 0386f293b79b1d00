package org.cyritra.bloc.utils;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.domain.ShareContent;

/**
 * Shares the content built from the page's config on the chosen channel; the result goes to the
 * manager's listener.
 */
class ThirdShareRunnable implements Runnable {
    final ShareResultListener listener;
    final BaseThird third;
    final ShareContent content;

    ThirdShareRunnable(ShareResultListener listener, BaseThird third, ShareContent content) {
        this.listener = listener;
        this.third = third;
        this.content = content;
    }

    @Override
    public void run() {
        third.share(content, listener.task.manager.shareListener);
    }
}
