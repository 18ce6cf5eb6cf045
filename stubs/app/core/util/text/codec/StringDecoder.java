// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package app.core.util.text.codec;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
