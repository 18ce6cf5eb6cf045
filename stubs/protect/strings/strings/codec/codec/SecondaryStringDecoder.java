// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package protect.strings.strings.codec.codec;

public class SecondaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
