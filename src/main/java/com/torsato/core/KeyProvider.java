package com.torsato.core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names the config asset and derives account ids.
 */
public class KeyProvider {

    private static final String CONFIG_FILE = "torsato_config.xml";

    private static String configFileName;

    /**
     * Called first at application attach, before the config is read.
     */
    public static void init() {
        // Safe to call repeatedly. getConfigFileName calls it too, so a missed early call still
        // yields the name.
        if (configFileName == null) {
            configFileName = CONFIG_FILE;
        }
    }

    public static String getConfigFileName() {
        init();
        return configFileName;
    }

    /**
     * A stable uid for a user name: the first 16 hex digits of its MD5.
     */
    public static String toUid(String name) {
        try {
            // String.valueOf makes a null name hash as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(name).getBytes(StandardCharsets.UTF_8));
            // %032x pads to 32 hex digits so that leading zero bytes are kept, and the first 16
            // are returned. Every Java platform provides MD5, so the raw-name fallback is not
            // expected to run.
            return String.format("%032x", new BigInteger(1, digest)).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(name);
        }
    }
}
