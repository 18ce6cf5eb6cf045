/*
 * Callers take a key from generateKey and pass it to encryptParams, which runs encrypt on each
 * non-null value.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：每次请求一个随机 AES 密钥，AES-GCM，随机 IV 置于密文之前。
 */
public class CryptoUtil {

    private static final CryptoUtil instance = new CryptoUtil();

    public static CryptoUtil getInstance() {
        return instance;
    }

    public byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        // GCM needs a distinct IV for every message under the same key, so each value gets a fresh
        // random IV.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // doFinal appends the 128-bit tag to the ciphertext, so a 10-byte UTF-8 text gives 26
        // bytes here and 38 bytes before Base64.
        byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> encrypted = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the result, and the keys stay in plain
            // text.
            if (entry.getValue() != null) {
                encrypted.put(entry.getKey(), encrypt(entry.getValue(), key));
            }
        }
        return encrypted;
    }
}
