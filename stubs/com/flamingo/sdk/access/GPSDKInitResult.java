package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: answer of init.
 */
public class GPSDKInitResult {
    public static final int INIT_SUCCESS = 0;
    public static final int INIT_NETWORK_ERROR = 1;
    public static final int INIT_CONFIG_ERROR = 2;
    public static final int INIT_NEED_UPDATE = 3;

    public int mInitErrCode;

    GPSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
