// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package ad.shared.text.codec.impl;

public class TextCipher {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
