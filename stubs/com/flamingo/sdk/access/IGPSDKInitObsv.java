package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: receives the answer of {@link IGPApi#initSdk}.
 */
public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
