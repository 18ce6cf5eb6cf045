/*
 * Encrypts and decrypts strings with a key padded or cut to 16 bytes, used both as secret key and
 * as IV. The algorithm and transformation names are decoded strings. encryptToBase64 runs
 * encryptBytes and Base64-encodes the result without line breaks, and decryptFromBase64 reverses
 * that through decryptBytes. Failures are printed and turned into null bytes or an empty string
 * rather than thrown.
 */
package app.ad.splash.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ad.splash.internal.strings.EncodedStrings;
import app.ad.splash.internal.strings.ObfuscatedStrings;

public class AesUtil {
    
    /**
     * Charset for key bytes and for the plaintext in encryption. It is resolved once, at class
     * load, from a decoded name.
     */
    public static Charset charset = Charset.forName(ObfuscatedStrings.decode(new byte[]{}, 36));

    static {
        EncodedStrings.decode(new byte[]{}, 193);
        EncodedStrings.decode(new byte[]{}, 108);
    }

    
    
    
    
    
    public static String encryptToBase64(String content,String key){
        byte[] b = encryptBytes(content,key);
        // Null from encryptBytes, meaning any failure, becomes an empty string rather than null.
        return  b != null ? new String(Base64.encode(b,Base64.NO_WRAP)):"";
    }
    
    
    
    public static byte[] keyBytes(String key){
        
   byte[] keyBytes = key.getBytes(charset);
        
        byte[] bytes = new byte[16];
        
        // Pad or truncate the key to 16 bytes, padding with '0'
        for (int i = 0; i < bytes.length; i++) {
            
            // For example, key "abc" gives a, b, c followed by thirteen '0' bytes, while a 20-byte
            // key keeps only its first 16. A null key throws here, and both callers catch that as
            // a Throwable.
            bytes[i] = keyBytes.length > i ? keyBytes[i] : (byte) '0';
            
        }
        return  bytes;
    }
    
    
    public static String decryptFromBase64(String str,String key){

        // Null or empty input returns an empty string without touching Base64 or the cipher.
        if (TextUtils.isEmpty(str)){
            return  "";
        }

        try {
            String decode = "";
            // Invalid Base64 throws IllegalArgumentException, which is caught below and mapped to
            // an empty string.
            byte[] bytes = Base64.decode(str.getBytes(), Base64.NO_WRAP);

            if (bytes != null) {
                byte[] decrypted = decryptBytes(bytes,key);
                if (decrypted != null) {
                    decode = new String(decrypted);
                }
            }

            // Still an empty string when decryptBytes returned null.
            return decode;
        } catch (Exception e) {
        }

        // Reached only after an exception in the block above.
        return "";

    }
    
    
    
    
    
    public static byte[] decryptBytes(byte[] enc,String key){
        
        
        try {


            byte[] bytes = keyBytes(key);
            
            // Deriving key and IV from the same key string makes encryption and decryption with
            // that string line up.
            SecretKeySpec secretKey = new SecretKeySpec(bytes, EncodedStrings.decode(new byte[]{}, 115));
            Cipher cipher = Cipher.getInstance(EncodedStrings.decode(new byte[]{}, 34));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);// 初始化

            // A wrong key or bad padding raises an exception here, caught as a Throwable, so the
            // method returns null.
            return cipher.doFinal(enc);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return  null;
    }

    
    
    public static byte[] encryptBytes(String str,String key){
        byte[] encrypted = null;
        try {
            
            
            byte[] bytes = keyBytes(key);
            
            SecretKeySpec secretKey = new SecretKeySpec(bytes, ObfuscatedStrings.decode(new byte[]{}, 46));
            Cipher cipher = Cipher.getInstance(EncodedStrings.decode(new byte[]{}, 180));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bytes);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);// 初始化

            // The plaintext is encoded with the shared charset before encryption.
            encrypted = cipher.doFinal(str.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return encrypted;
        
        
        
    }
}
