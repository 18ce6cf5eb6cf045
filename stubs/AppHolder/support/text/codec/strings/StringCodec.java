// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package AppHolder.support.text.codec.strings;

public class StringCodec {
    public static String ads(byte[] data, int key) {
        return new String(data);
    }
}
