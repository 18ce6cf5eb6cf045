// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package protect.strings.runtime.decoder.impl;

public class StringDecoder3 {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }

    public static String appContext(byte[] data, int key) {
        return new String(data);
    }
}
