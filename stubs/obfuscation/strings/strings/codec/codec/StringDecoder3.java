// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package obfuscation.strings.strings.codec.codec;

public class StringDecoder3 {
    public static String timer(byte[] data, int key) {
        return new String(data);
    }
}
