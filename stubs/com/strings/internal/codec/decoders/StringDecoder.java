// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package com.strings.internal.codec.decoders;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
