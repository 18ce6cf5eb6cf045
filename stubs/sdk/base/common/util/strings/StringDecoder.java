// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package sdk.base.common.util.strings;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
