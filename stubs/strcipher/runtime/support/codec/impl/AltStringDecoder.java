// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package strcipher.runtime.support.codec.impl;

public class AltStringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
