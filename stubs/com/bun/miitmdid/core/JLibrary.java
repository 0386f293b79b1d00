package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's library loader (the SDK is not served by any registry). The real one loads the
 * native mdid library; here it records that the library was loaded for this process.
 */
public class JLibrary {

    static volatile boolean loaded;

    public static void InitEntry(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        loaded = true;
    }
}
