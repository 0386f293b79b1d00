package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: receives the answer of {@link IGPApi#login}.
 */
public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
