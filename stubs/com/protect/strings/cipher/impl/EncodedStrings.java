// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package com.protect.strings.cipher.impl;

public class EncodedStrings {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
