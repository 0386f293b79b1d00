package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: answer of exit.
 */
public class GPExitResult {
    public static final int EXIT_STAY = 0;
    public static final int EXIT_QUIT = 1;

    public int mResultCode;

    GPExitResult(int code) {
        mResultCode = code;
    }
}
