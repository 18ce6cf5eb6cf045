// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package app.lib.lib.base.base;

public class EncodedTexts {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
