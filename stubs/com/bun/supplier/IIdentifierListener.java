package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's result callback (the SDK is not served by any registry).
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
