// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package ad.common.common.core.core;

public class Decoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
