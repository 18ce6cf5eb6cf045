// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package plugin.common.util.text.codec;

public class StringCipher {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
