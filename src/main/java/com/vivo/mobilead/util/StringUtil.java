/*
 * Returns true as soon as any character lies in the range U+4E00 to U+9FA5. Null or empty text
 * gives false.
 */
package com.vivo.mobilead.util;

/**
 * Text helpers.
 */
public class StringUtil {

    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }
}
