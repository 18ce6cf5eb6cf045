package AdInfo.info.data.codec.text;

import android.util.Base64;

/**
 * Text form of bytes (Base64, no line breaks).
 */
public final class Base64Text {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
