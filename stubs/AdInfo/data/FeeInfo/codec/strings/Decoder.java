// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package AdInfo.data.FeeInfo.codec.strings;

public class Decoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
