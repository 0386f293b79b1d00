package org.cyritra.bloc.usercenter.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as lower-case hex.
 */
public class CryptoUtil {

    /**
     * The digest of the UTF-8 bytes of text with the given algorithm ("MD5" gives 32 hex chars), or null when the
     * algorithm is unknown.
     */
    public static String digest(String algorithm, String text) {
        try {
            // text must not be null.
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two hex digits per byte, high nibble first, keeping leading zeros: 0x0a gives
                // "0a".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
