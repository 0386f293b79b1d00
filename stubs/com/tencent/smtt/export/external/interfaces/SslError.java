package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the Tencent X5 (TBS) {@code SslError}, which no registry serves: only passed along as a type. */
public interface SslError {
}
