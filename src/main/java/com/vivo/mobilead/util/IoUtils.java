/*
 * Closes each non-null argument and swallows any exception, so one failed close does not stop the
 * others.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * 流的关闭。
 */
public final class IoUtils {
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
