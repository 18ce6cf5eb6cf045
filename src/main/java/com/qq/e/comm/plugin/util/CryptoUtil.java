/*
 * Packs bytes by compressing them, encrypting them with one fixed key and prefixing a 4-byte
 * header, and unwrap reverses that. wrap runs compress then encryptBytes, and unwrap runs
 * decryptBytes then decompress. Each cipher is built lazily once from transformation and key and
 * then reused, with creation and use serialized on the CryptoUtil class lock. Failures reach
 * callers as PayloadException, with CipherException as the cause for crypto errors.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public class CryptoUtil {
    /**
     * Both cached ciphers are guarded by the CryptoUtil class lock, which the synchronized static
     * methods also hold, so a shared Cipher is never used by two threads at once.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    /**
     * These are the first two bytes of every wrapped payload, and unwrap compares them before
     * decrypting.
     */
    private static final byte[] header = {91, -62};
    public static final String transformation = String.format(
            StringDecoder.timer(new byte[]{}, 225),
            StringDecoder.timer(new byte[]{}, 116));
    /**
     * Decoded once when the class loads, and the same key serves both encryption and decryption.
     */
    public static final byte[] key = Base64.decode(StringDecoder.timer(
            new byte[]{}, 220), 0);

    public static class CipherException extends Exception {
        public CipherException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class PayloadException extends Exception {
        public PayloadException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static Cipher getDecryptCipher() throws CipherException {
        Cipher cipher;
        synchronized (CryptoUtil.class) {
            cipher = decryptCipher;
            // A failed init leaves the cache null, so the next call tries again instead of keeping
            // a broken cipher.
            if (cipher == null) {
                try {
                    cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(),
                            StringDecoder.timer(new byte[]{}, 13)));
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherException(StringDecoder.timer(new byte[]{}, 251), e);
                }
            }
        }
        return cipher;
    }

    private static synchronized byte[] decryptBytes(byte[] source) throws CipherException {
        Cipher cipher = getDecryptCipher();
        try {
            // doFinal resets the cipher to its initialised state, which lets the cached instance
            // be reused for the next payload.
            return cipher.doFinal(source);
        } catch (Exception e) {
            throw new CipherException(StringDecoder.timer(new byte[]{}, 17), e);
        }
    }

    @SuppressLint({"TrulyRandom"})
    private static Cipher getEncryptCipher() throws CipherException {
        Cipher cipher;
        synchronized (CryptoUtil.class) {
            cipher = encryptCipher;
            if (cipher == null) {
                try {
                    cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(),
                            StringDecoder3.appContext(new byte[]{}, 42)));
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherException(StringDecoder.timer(new byte[]{}, 162), e);
                }
            }
        }
        return cipher;
    }

    private static synchronized byte[] encryptBytes(byte[] source) throws CipherException {
        Cipher cipher = getEncryptCipher();
        try {
            return cipher.doFinal(source);
        } catch (Exception e) {
            throw new CipherException(StringDecoder.timer(new byte[]{}, 166), e);
        }
    }

    private static byte[] getKey() {
        return key;
    }

    // Output layout: 2-byte magic, format bytes 1 and 2, then the encrypted compressed payload.
    public static byte[] wrap(byte[] source) throws PayloadException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        try {
            dos.write(header);
            dos.writeByte(1);
            dos.writeByte(2);
            dos.write(encryptBytes(compress(source)));
            dos.close();
            return os.toByteArray();
        } catch (Exception e) {
            throw new PayloadException(StringDecoder.timer(new byte[]{}, 214), e);
        }
    }

    /**
     * Arrays.copyOfRange needs API 9.
     */
    @TargetApi(9)
    public static byte[] unwrap(byte[] source) throws PayloadException {
        Exception e;
        // Anything shorter than the 4-byte header is rejected up front with no cause attached.
        if (source == null || source.length < 4) {
            throw new PayloadException(StringDecoder3.appContext(new byte[]{}, 32), null);
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(source));
            byte[] header_mBytes = new byte[4];
            int count = dis.read(header_mBytes);
            // The read must yield all 4 bytes, match the magic pair and carry format bytes 1 and
            // 2. This PayloadException is itself caught below and rewrapped with the generic
            // message.
            if (count < 4 || header[0] != header_mBytes[0] || header[1] != header_mBytes[1] || 1 != header_mBytes[2] || 2 != header_mBytes[3]) {
                throw new PayloadException(StringDecoder3.appContext(new byte[]{}, 162), null);
            }
            // Everything after the header is ciphertext. For example, a 20-byte input passes 16
            // bytes to decryptBytes, and an input of exactly 4 bytes passes an empty array.
            return decompress(decryptBytes(Arrays.copyOfRange(source, 4, source.length)));
        } catch (Exception e2) {
            e = e2;
            throw new PayloadException(StringDecoder3.appContext(new byte[]{}, 118), e);
        }
    }

    /**
     * Delegates to DataCompressor, which must stay the inverse of compress for unwrap to return
     * the input given to wrap.
     */
    private static byte[] decompress(byte[] source) {
        return DataCompressor.decompress(source);
    }

    private static byte[] compress(byte[] source) {
        return DataCompressor.compress(source);
    }
}
