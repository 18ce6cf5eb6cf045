// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package stringguard.runtime.core.decode.text;

public class StringDecoder {
    public static String timer(byte[] data, int key) {
        return new String(data);
    }
}
