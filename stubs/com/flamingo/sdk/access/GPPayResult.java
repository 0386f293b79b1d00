package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: answer of buy. Any code other than PAY_SUCCESS and PAY_CANCEL is a failure.
 */
public class GPPayResult {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_UNPAID = 1;
    public static final int PAY_CANCEL = 4;

    public int mErrCode;
    private final String reason;

    GPPayResult(int code, String reason) {
        mErrCode = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + ", reason=" + reason + "}";
    }
}
