package org.cyritra.bloc.usercenter.general;

import android.webkit.ValueCallback;

import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * The answer of the page's setShare(): the page only prepares its share fields, which ShareInfoCallback reads.
 */
class ShareScriptCallback implements ValueCallback<String> {
    private final WebController controller;

    ShareScriptCallback(WebController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceiveValue(String value) {
        // The answer is only logged; nothing waits on it.
        SdkLogger.logInfoTagged("share", "setShare: " + value);
    }
}
