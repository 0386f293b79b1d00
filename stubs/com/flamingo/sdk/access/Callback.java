package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan (Flamingo) channel SDK: hands the SDK's API object to the game once it is ready.
 */
public interface Callback {
    void onCallBack(IGPApi api);
}
