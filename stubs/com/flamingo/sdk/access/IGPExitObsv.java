package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: receives the answer of {@link IGPApi#exit}.
 */
public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
