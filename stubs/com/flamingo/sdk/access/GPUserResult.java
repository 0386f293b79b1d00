package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: answer of login.
 */
public class GPUserResult {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = 1;

    public int mErrCode;

    GPUserResult(int code) {
        mErrCode = code;
    }
}
