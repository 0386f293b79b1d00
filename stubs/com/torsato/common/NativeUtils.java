package com.torsato.common;

/**
 * Stand-in for the SDK's native library (JNI), which holds the key of the encrypted config. The key is not here:
 * the encrypted config path stays closed and the config ships as plain XML.
 */
public class NativeUtils {

    public static byte[] gpvk() {
        throw new UnsupportedOperationException("no native key");
    }
}
