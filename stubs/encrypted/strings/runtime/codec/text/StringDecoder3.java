// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package encrypted.strings.runtime.codec.text;

public class StringDecoder3 {
    public static String appContext(byte[] data, int key) {
        return new String(data);
    }
}
