package com.raldenor.dhlibrary.dh.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具：返回32位小写十六进制字符串（资源文件名及version.vs中的校验值均为此格式）
 */
public class MyMD5Util {

    /**
     * Hashes the string's UTF-8 bytes, so non-ASCII text hashes the same on every platform.
     */
    public static String getStrMD5(String str) {
        return getFileMD5(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String getFileMD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. The 0xf mask drops sign
                // extension, so byte 0xAB gives "ab" and 0x05 gives "05".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
