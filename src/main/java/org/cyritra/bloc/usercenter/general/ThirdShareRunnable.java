package org.cyritra.bloc.usercenter.general;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.domain.ShareContent;

/**
 * Shares the content through the channel the user chose; the result goes to the controller.
 */
class ThirdShareRunnable implements Runnable {
    private final ShareResultCallback owner;
    private final BaseThird third;
    private final ShareContent content;

    ThirdShareRunnable(ShareResultCallback owner, BaseThird third, ShareContent content) {
        this.owner = owner;
        this.third = third;
        this.content = content;
    }

    @Override
    public void run() {
        // The controller, not the owner callback, gets the share result.
        third.share(content, owner.task.controller);
    }
}
