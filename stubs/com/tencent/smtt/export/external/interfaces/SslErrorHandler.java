package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the Tencent X5 (TBS) {@code SslErrorHandler}, which no registry serves: refuses the page's load. */
public interface SslErrorHandler {
    void cancel();
}
