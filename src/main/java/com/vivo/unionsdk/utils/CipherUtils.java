/*
 * Symmetric encryption helpers over javax.crypto: each call builds a key spec from the key string
 * and a fresh Cipher, then runs a single doFinal pass, so no state is shared between calls.
 * Decrypt undoes encrypt only when both are given the same key string.
 */
package com.vivo.unionsdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import stringprotect.runtime.internal.decoder.impl.StringDecoder;
import stringprotect.runtime.internal.decoder.impl.TextDecoder;

public class CipherUtils {

    public static byte[] encrypt(String key, String content)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key bytes come from the platform default charset, and their length must suit the
        // algorithm, or init throws InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), TextDecoder.decode(new byte[]{}, 116));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 97));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // The result is raw ciphertext bytes, which the caller must encode, for example with
        // Base64Utils, before treating them as text.
        return cipher.doFinal(content.getBytes(StringDecoder.decode(new byte[]{}, 85)));
    }

    public static byte[] decrypt(String key, byte[] content)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{}, 70));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 22));
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // If the key or the bytes do not match what the cipher expects, doFinal throws
        // BadPaddingException or IllegalBlockSizeException to the caller.
        return cipher.doFinal(content);
    }

}
