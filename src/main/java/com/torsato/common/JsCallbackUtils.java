package com.torsato.common;

import android.webkit.WebView;

/**
 * Holds the web page's WebView for the page's calls into the SDK.
 */
public class JsCallbackUtils {

    /**
     * Hands out the WebView the page runs in.
     */
    public interface WebViewHolder {
        WebView getWebView();
    }

    /**
     * The holder is stored instead of a WebView, so each getWebView call answers anew.
     */
    final WebViewHolder webViewHolder;

    public JsCallbackUtils(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;
    }
}
