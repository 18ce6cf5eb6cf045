/*
 * Sends formatted messages to android.util.Log only when a static enable flag is on and a static
 * minimum level allows the call's priority. The flag starts false and the level at 5, and only
 * private setters change them. Each logging method passes its format and arguments through
 * formatMessage, which flattens String[] arguments and prefixes the thread id.
 */
package com.vivo.mobilead.antifraud.support;

import android.util.Log;

import encoded.strings.strings.decoder.decoder.StringDecoder;
import encoded.strings.strings.decoder.decoder.StringDecoder3;

public final class Logger {
    /**
     * Computed at class load by passing a decoder result through StringUtils.decodeString, so that
     * result must be an even-length hex string or loading this class fails.
     */
    public static String TAG = StringUtils.decodeString(StringDecoder3.appContext(new byte[]{}, 133));
    private static boolean logEnabled;
    private static int logLevel;

    static {
        logEnabled = false;
        // Levels follow android.util.Log priorities (2 verbose to 6 error); at 5 only warn and
        // error pass their level checks.
        logLevel = 5;
    }

    /**
     * Rewrites String[] elements of objArr in place, so a caller passing its own Object[] sees
     * them replaced; the formatted text is then prefixed with the thread id between two decoded
     * strings.
     */
    private static String formatMessage(String str, Object... objArr) {
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i] instanceof String[]) {
                objArr[i] = joinArray((String[]) objArr[i]);
            }
        }
        String format = String.format(str, objArr);
        return new StringBuilder(StringDecoder3.appContext(new byte[]{}, 205)).append(Thread.currentThread().getId()).append(StringDecoder.timer(new byte[]{}, 215)).append(format).toString();
    }

    /**
     * Example: {"a","b","c"} gives open, a, separator, b, separator, c, close, with the same
     * decoded string at both ends; an empty array returns another decoded constant.
     */
    private static String joinArray(String[] strArr) {
        if (strArr.length == 0) {
            return StringDecoder.timer(new byte[]{}, 138);
        }
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.timer(new byte[]{}, 113));
        int length = strArr.length - 1;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(strArr[i]);
            stringBuilder.append(StringDecoder3.appContext(new byte[]{}, 250));
        }
        stringBuilder.append(strArr[length]).append(StringDecoder.timer(new byte[]{}, 113));
        return stringBuilder.toString();
    }

    private static void setLevel(int level) {
        logLevel = level;
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (logEnabled && logLevel <= 3) {
            Log.d(str, formatMessage(str2, objArr));
        }
    }

    public static void logException(Throwable th) {
        if (logEnabled) {
            th.printStackTrace();
        }
    }

    private static void setEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (logEnabled && logLevel <= 5) {
            Log.w(str, formatMessage(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (logEnabled && logLevel <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (logEnabled && logLevel <= 4) {
            Log.i(str, formatMessage(str2, objArr));
        }
    }

    private static void verbose(String str, String str2, Object... objArr) {
        if (logEnabled && logLevel <= 2) {
            Log.v(str, formatMessage(str2, objArr));
        }
    }

    // Logs regardless of the enabled flag.
    private static void errorAlways(String str, String str2, Object... objArr) {
        if (logLevel <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }
}
