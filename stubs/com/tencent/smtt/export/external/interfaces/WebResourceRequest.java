package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the Tencent X5 (TBS) {@code WebResourceRequest}, which no registry serves: the platform request. */
public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
