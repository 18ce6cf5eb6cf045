package app.ad.splash.internal.net;

import android.util.Base64;

/**
 * String to bytes and back for net.Base64Text: Base64 text on one side, raw bytes on the other.
 */
public final class ByteCodec {

    /** Bytes of a Base64 text; null when the text is no Base64. */
    public static byte[] fromBase64(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Base64 text of the bytes. */
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
