package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) {@code ValueCallback}, which no registry serves: the platform callback under
 * the X5 name, so it can be passed where an {@code android.webkit.ValueCallback} is taken.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
