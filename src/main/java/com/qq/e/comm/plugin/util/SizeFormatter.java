/*
 * Formats a byte count as megabytes rounded to two decimals: 1,572,864 bytes gives "1.5".
 */
package com.qq.e.comm.plugin.util;

public class SizeFormatter {
    public static String formatMegabytes(long bytes) {
        return String.valueOf(Math.round(bytes * 100d / 1024d / 1024d) / 100d);
    }
}
