// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package analytics.sdk.sdk.base.base;

public class TextDecoder {
    public static String appContext(byte[] data, int key) {
        return new String(data);
    }
}
