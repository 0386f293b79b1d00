package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: receives the answer of {@link IGPApi#uploadPlayerInfo}.
 */
public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
