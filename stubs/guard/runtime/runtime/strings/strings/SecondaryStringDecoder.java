// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package guard.runtime.runtime.strings.strings;

public class SecondaryStringDecoder {
    public static String getString(byte[] data, int key) {
        return new String(data);
    }
}
