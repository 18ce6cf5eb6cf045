/*
 * Computes a message digest of a string's bytes, turns each digest byte into two hex characters
 * through a lookup table and returns the result in lowercase.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import textcodec.runtime.support.decoder.impl.StringDecoder3;

public class DigestUtil {
    /**
     * 把字符串先转化成字节数组，然后计算摘要并返回十六进制字符串
     *
     * @param msg
     * @return 小写字母的十六进制结果
     * @throws NoSuchAlgorithmException
     */
    public static final String hexDigest(String msg) throws NoSuchAlgorithmException {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'
        };

        try {
            // getBytes with no argument uses the platform default charset, so the same string can
            // hash differently under different defaults.
            byte[] btInput = msg.getBytes();

            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder3.appContext(new byte[]{118,50,7}, 59));

            // 使用指定的字节更新摘要
            mdInst.update(btInput);

            // 获得摘要字节
            byte[] md = mdInst.digest();

            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // Two characters per digest byte, so a 16-byte digest gives 32 characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The shift promotes the byte to an int with sign extension, and the mask keeps
                // only its high four bits; for byte -1 (0xFF) both nibbles are 15, giving "FF".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // The table holds uppercase letters, so this call is what makes the output lowercase,
            // for example "ff".
            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }

}
