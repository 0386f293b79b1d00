package org.cyritra.bloc.usercenter.general;

import org.cyritra.bloc.third.domain.ShareContent;

/**
 * A page's share with no channel list: the share dialog takes the content (a single channel shares at once).
 */
class DirectShareAction implements Runnable {
    private final ShareRunnable owner;
    private final ShareContent content;

    DirectShareAction(ShareRunnable owner, ShareContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        // The controller is passed as the share listener, so the result goes back to the page.
        owner.controller.thirdPartyShare.share(content, owner.controller);
    }
}
