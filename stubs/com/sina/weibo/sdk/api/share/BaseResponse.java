package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for Weibo's share SDK: the Weibo app's answer to a share (errCode 0 done, 1 cancelled, 2 failed).
 */
public class BaseResponse {
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    public int errCode;
    public String errMsg;
    public String transaction;
}
