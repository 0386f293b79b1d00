package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** Stand-in for the Tencent X5 (TBS) {@code WebResourceResponse}, which no registry serves: the platform response. */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
