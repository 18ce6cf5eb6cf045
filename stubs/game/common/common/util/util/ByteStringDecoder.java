// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package game.common.common.util.util;

public class ByteStringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
