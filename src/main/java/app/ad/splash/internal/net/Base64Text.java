/*
 * Converts between text and Base64 through ByteCodec. decode gives an empty string for input
 * ByteCodec rejects.
 */
package app.ad.splash.internal.net;

public final class Base64Text {

    public static String decode(String input) {

        byte[] result = ByteCodec.fromBase64(input);
        if (result != null) {
            // Uses the platform default charset, as encode's getBytes does.
            return  new String(result);
        }
        return "";
    }


    public static String encode(String end) {
        return ByteCodec.toBase64(end.getBytes());
    }
}
