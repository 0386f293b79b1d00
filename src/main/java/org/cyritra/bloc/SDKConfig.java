package org.cyritra.bloc;

/**
 * Build-wide switches of the SDK. DEBUG picks the test hosts in UrlConfig and turns on the request log.
 */
public class SDKConfig {
    /**
     * Not final, so it can be changed at run time.
     */
    public static boolean DEBUG = false;
}
