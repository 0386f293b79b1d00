package com.torsato.core;

/**
 * Key derivation and decryption of the encrypted config. The key lives in native code that is not part of this
 * build, so the encrypted path stays closed: both steps refuse.
 */
public class CryptoHelper {

    /**
     * Always throws UnsupportedOperationException. Callers on the encrypted config path must catch
     * it or avoid the path.
     */
    public static byte[] deriveKey(byte[] key) {
        throw new UnsupportedOperationException("encrypted config is not supported");
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        throw new UnsupportedOperationException("encrypted config is not supported");
    }
}
