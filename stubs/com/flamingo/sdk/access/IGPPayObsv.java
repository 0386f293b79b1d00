package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: receives the answer of {@link IGPApi#buy}.
 */
public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
