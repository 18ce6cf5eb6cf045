// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
