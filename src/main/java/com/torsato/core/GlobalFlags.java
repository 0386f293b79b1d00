package com.torsato.core;

/**
 * Process-wide flags of the SDK.
 */
public class GlobalFlags {
    /**
     * Plain statics, set only by code in this process and reset when it restarts.
     */
    public static boolean firstLaunch = true;
    public static boolean enabled = false;
    public static boolean pending = false;
}
