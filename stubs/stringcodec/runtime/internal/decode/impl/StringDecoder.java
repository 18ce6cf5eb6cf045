// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package stringcodec.runtime.internal.decode.impl;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
