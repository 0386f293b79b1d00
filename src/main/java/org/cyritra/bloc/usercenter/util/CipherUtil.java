package org.cyritra.bloc.usercenter.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 128-bit key derived once by PBKDF2 from the SDK's package name. It
 * keeps the signed attribute contents and the stored digests out of plain sight on the device.
 */
public class CipherUtil {

    private final SecretKey key;

    /**
     * The key is the same on every device and run: same password, salt, 1000 iterations and 128
     * bits. Data one instance encrypts, any other instance decrypts.
     */
    public CipherUtil() throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec("org.cyritra.bloc".toCharArray(), "Jar".getBytes(), 1000, 128);
        key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
    }

    public byte[] encrypt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Cipher objects hold state, so each call gets its own and none is shared.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        // Output is a multiple of 16 bytes: 5 bytes encrypt to 16, 16 bytes to 32. Input from
        // another key usually fails here with BadPaddingException.
        return cipher.doFinal(data);
    }
}
