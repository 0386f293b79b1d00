/*
 * WebViewClient for WebPageDialog that keeps link navigation inside the same WebView and restyles
 * each page once it finishes loading.
 */
package com.torsato.agreement;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebPageDialog host;

    WebPageClient(WebPageDialog host) {
        super();
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Make the page background transparent
        host.webView.loadUrl("javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='rgba(255,255,255,0)'};getSub();");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here means the WebView does not also handle it by
        // default.
        view.loadUrl(url);
        return true;
    }
}
