/*
 * Runnable that, when run, saves a screenshot of the web view held by the given callback utils'
 * webViewHolder.
 */
package com.torsato.common;

import com.torsato.core.ScreenshotUtils;

class JsCallbackRunnable implements Runnable {

    final JsCallbackUtils utils;

    JsCallbackRunnable(JsCallbackUtils jsCallbackUtils) {
        this.utils = jsCallbackUtils;
    }

    @Override
    public void run() {
        ScreenshotUtils.saveWebViewScreenshot(this.utils.webViewHolder.getWebView());
    }
}
