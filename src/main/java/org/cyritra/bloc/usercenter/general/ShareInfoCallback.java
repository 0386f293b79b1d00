package org.cyritra.bloc.usercenter.general;

import android.webkit.ValueCallback;

/**
 * The page's share fields ({"u": link, "d": description, "t": title}) go to the share.
 */
class ShareInfoCallback implements ValueCallback<String> {
    private final WebController controller;

    ShareInfoCallback(WebController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceiveValue(String value) {
        // The raw evaluation result goes to the controller as is; it parses the fields.
        controller.handleShareInfo(value);
    }
}
