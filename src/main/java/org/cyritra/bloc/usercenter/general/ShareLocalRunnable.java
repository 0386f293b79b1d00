package org.cyritra.bloc.usercenter.general;

import java.io.File;

import org.cyritra.bloc.third.domain.ShareContent;

/**
 * Shares the page's content (and its downloaded image) through the share dialog; the result comes back to the
 * controller as its OnShareListener.
 */
class ShareLocalRunnable implements Runnable {
    private final WebController controller;
    private final ShareContent content;
    private final String title;
    private final String url;
    private final File file;

    ShareLocalRunnable(WebController controller, ShareContent content, String title, String url, File file) {
        this.controller = controller;
        this.content = content;
        this.title = title;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        // Without a share object nothing is shared.
        if (controller.thirdPartyShare != null) {
            // Any earlier select listener is cleared before the dialog opens.
            controller.thirdPartyShare.setSelectListener(null);
            controller.thirdPartyShare.share(content, controller);
        }
    }
}
