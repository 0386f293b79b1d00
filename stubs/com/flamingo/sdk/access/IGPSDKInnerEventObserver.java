package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: told when the user logs out or switches account inside the SDK's own UI.
 */
public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
