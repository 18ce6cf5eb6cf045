/*
 * Encrypts a string with an X.509 public key and returns the result as Base64. encryptToBase64
 * turns the text into bytes and calls encryptWithPublicKey. That method builds the key and cipher,
 * encrypts the input in fixed-size chunks and joins the encrypted chunks. Any failure is logged,
 * and the method then encodes an empty array instead of throwing.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import encoded.strings.strings.decoding.decoding.StringDecoder;
import encoded.strings.strings.decoding.decoding.StringDecoder3;

public class PublicKeyEncryptor {
  public static String encryptToBase64(String plaintext) {
    // getBytes() uses the platform default charset, so the same text can yield different bytes on
    // different platforms.
    byte bts[] = plaintext.getBytes();
    byte[] encrypted = new byte[0];
    try {
      encrypted = encryptWithPublicKey(bts, StringDecoder.timer(new byte[] {}, 19));
    } catch (Exception e) {
      GDTLogger2.log(StringDecoder.timer(new byte[] {}, 106) + e.getMessage(), new Object[0]);
    }

    // Flag 2 is Base64.NO_WRAP, so the result has no line breaks.
    String encryptResultBase64 = Base64.encodeToString(encrypted, 2);
    return encryptResultBase64;
  }

  //密钥是X.509公钥进行Base64编码后的字符串
  private static byte[] encryptWithPublicKey(byte[] content, String key)
      throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
      IllegalBlockSizeException, IOException {

    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));

    KeyFactory kf = KeyFactory.getInstance(StringDecoder3.appContext(new byte[] {}, 53));
    PublicKey pubKey = kf.generatePublic(keySpec);

    Cipher cipher = Cipher.getInstance(StringDecoder.timer(new byte[] {}, 117));
    cipher.init(Cipher.ENCRYPT_MODE, pubKey);

    int inputLen = content.length;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int offSet = 0;
    byte[] cache;
    int i = 0;
    // 对每段分组进行分段加密
    int maxBlock = 256 - 11;

    while (inputLen - offSet > 0) {
      if (inputLen - offSet > maxBlock) {
        cache = cipher.doFinal(content, offSet, maxBlock);
      } else {
        cache = cipher.doFinal(content, offSet, inputLen - offSet);
      }

      out.write(cache, 0, cache.length);
      i++;
      // The offset is recomputed from the chunk count, not added to, so it lands exactly on the
      // next chunk start.
      offSet = i * maxBlock;
    }
    byte[] encryptedData = out.toByteArray();
    // Closing a ByteArrayOutputStream has no effect, and the array has already been copied out.
    out.close();

    return encryptedData;
  }

}
