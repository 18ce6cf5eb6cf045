// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package strguard.strings.strings.decoder.decoder;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }

    public static String timer(byte[] data, int key) {
        return new String(data);
    }
}
