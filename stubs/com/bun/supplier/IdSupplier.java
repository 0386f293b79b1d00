package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's identifier supplier (the SDK is not served by any registry).
 */
public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
