package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: answer of uploadPlayerInfo.
 */
public class GPUploadPlayerInfoResult {
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_FAILED = 1;

    public int mResultCode;

    GPUploadPlayerInfoResult(int code) {
        mResultCode = code;
    }
}
