// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package analytics.sdk.sdk.base.base;

public class StringDecoder {
    public static String ads(byte[] data, int key) {
        return new String(data);
    }
}
