/*
 * Turns a string into a digest rendered as text, along two paths. digestHex hashes the
 * default-charset bytes with one algorithm and formats each byte through Integer.toHexString.
 * hashString uses a second algorithm and passes the digest to bytesToHex, which formats each byte
 * through toHex and the HEX_DIGITS table. Both algorithm names come from decoder calls at run
 * time.
 */
package app.ad.splash.internal.digest;

import app.text.encoding.codec.impl.PrimaryStringDecoder;
import app.text.encoding.codec.impl.SecondaryStringDecoder;
import java.security.MessageDigest;

public final class HashUtils {
    /**
     * toHex reads this table by index 0 to 15, so it must keep exactly sixteen entries.
     */
    public static final String[] HEX_DIGITS = {PrimaryStringDecoder.decode(new byte[]{}, 170), PrimaryStringDecoder.decode(new byte[0], 41), SecondaryStringDecoder.decode(new byte[]{110}, 92), SecondaryStringDecoder.decode(new byte[]{-110}, 161), PrimaryStringDecoder.decode(new byte[0], 1), PrimaryStringDecoder.decode(new byte[0], 7), PrimaryStringDecoder.decode(new byte[0], 171), PrimaryStringDecoder.decode(new byte[0], 99), PrimaryStringDecoder.decode(new byte[0], 254), SecondaryStringDecoder.decode(new byte[]{-96}, 153), PrimaryStringDecoder.decode(new byte[0], 171), SecondaryStringDecoder.decode(new byte[]{-90}, 196), SecondaryStringDecoder.decode(new byte[]{-60}, 167), PrimaryStringDecoder.decode(new byte[0], 85), SecondaryStringDecoder.decode(new byte[]{113}, 20), PrimaryStringDecoder.decode(new byte[0], 123)};

    public static String digestHex(String input) {
        try {
            byte[] algorithm = new byte[3];
            algorithm[0] = 87;
            algorithm[1] = 19;
            algorithm[2] = 38;
            byte[] digest = MessageDigest.getInstance(SecondaryStringDecoder.decode(algorithm, 26)).digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            // For example, byte -1 gives ffffffff and substring(6) keeps ff, while byte 5 gives
            // ffffff05 and keeps 05.
            for (byte b : digest) {
                // Two hex characters per byte, zero-padded
                sb.append(Integer.toHexString(b & 0xff | 0xffffff00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including a null input, gives an empty string instead of being
            // thrown.
            e.printStackTrace();
            return "";
        }
    }

    public static String toHex(byte b) {
        int n = b;
        // Bytes are signed, so adding 256 maps -1 to 255, which gives indices 15 and 15.
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        String[] strArr = HEX_DIGITS;
        return strArr[d1] + strArr[n % 16];
    }

    public static String hashString(String input) {
        String result = null;
        try {
            // Result is set before hashing, so a later failure returns this copy of the input. A
            // null input fails here and returns null.
            result = new String(input);
            MessageDigest md = MessageDigest.getInstance(PrimaryStringDecoder.decode(new byte[]{}, 79));
            byte[] digest = md.digest(result.getBytes());
            result = bytesToHex(digest);
        } catch (Exception e) {
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            hex.append(toHex(bytes[i]));
        }
        return hex.toString();
    }
}
