/*
 * Reads device build fields: whether the manufacturer equals a fixed name, ignoring case, and the
 * product name.
 */
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
