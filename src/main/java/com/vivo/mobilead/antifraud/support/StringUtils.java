/*
 * Offers null-aware emptiness checks, an id built from the clock and a random number, and a
 * reversible text encoding. encodeString flips every bit of the text's bytes with invertBytes and
 * writes them as hex, and decodeString undoes it by hexToBytes then invertBytes.
 */
package com.vivo.mobilead.antifraud.support;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import encoded.strings.strings.decoder.decoder.StringDecoder;
import encoded.strings.strings.decoder.decoder.StringDecoder3;

public final class StringUtils {
    public static boolean equals(String str, String str2) {
        return TextUtils.equals(str, str2);
    }

    public static String generateUniqueId() {
        // Fills a decoded format pattern with the current epoch milliseconds and a random int from
        // 0 to 99999, under Locale.CHINA.
        return String.format(Locale.CHINA, StringDecoder3.appContext(new byte[]{}, 44), new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000))});
    }

    // Hex-decodes the string and inverts every byte.
    public static String decodeString(String str) {
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String trimString(String str) {
        return str == null ? null : str.trim();
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    private static String encodeString(String str) {
        // Example: "A" is byte 0x41, inverted to 0xBE, read as -66, raised by 256 to 190 and
        // written as "be"; text uses the platform default charset.
        byte[] bArr = invertBytes(str.getBytes());
        StringBuilder stringBuilder = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            // Values below 16 give one hex digit, so a decoded padding string is appended first.
            if (i < 16) {
                stringBuilder.append(StringDecoder.timer(new byte[]{}, 117));
            }
            stringBuilder.append(Integer.toString(i, 16));
        }
        return stringBuilder.toString();
    }

    private static String randomLetters(int i) {
        char[] cArr = new char[i];
        Random random = new Random();
        for (int i2 = 0; i2 < i; i2++) {
            // 97 is 'a', so each char is a lowercase letter a to z.
            cArr[i2] = (char) (random.nextInt(26) + 97);
        }
        return new String(cArr);
    }

    private static String bytesToHex(byte[] bArr) {
        StringBuilder stringBuilder = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                stringBuilder.append(StringDecoder.timer(new byte[]{}, 227));
            }
            stringBuilder.append(Integer.toString(i, 16));
        }
        return stringBuilder.toString();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static boolean isBlank(String str) {
        return isEmpty(trimString(str));
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        // Two hex characters per byte; an odd length makes the last new String(bytes, i, 2) throw,
        // and a non-hex pair makes parseInt throw. Example: "be41" gives 0xBE (stored as -66) and
        // 0x41.
        byte[] bArr = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bArr[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return bArr;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static byte[] invertBytes(byte[] bArr) {
        byte[] bArr2 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            // XOR with -1 flips all eight bits, so applying it twice gives back the input; a new
            // array is returned.
            bArr2[i] = (byte) (bArr[i] ^ -1);
        }
        return bArr2;
    }
}
