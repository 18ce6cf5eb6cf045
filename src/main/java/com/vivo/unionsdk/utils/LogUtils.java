/*
 * Thin wrapper over android.util.Log. d, i, w and e write straight through, with the message
 * passed through String.valueOf. Every other method is an alias that calls one of them, and only
 * encrypt depends on isDebug.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class LogUtils {
    /**
     * Public and mutable; only encrypt reads it.
     */
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * The aliases map as follows: debug and logDebug go to d; info, log, print and logInfo go to
     * i; warn and logWarn go to w; error, exception and logError go to e.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void print(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /** Logs what concerns the encrypted store, only in debug builds. */
    public static void encrypt(String tag, String msg) {
        // With isDebug false, which is the default, the message is dropped.
        if (isDebug) {
            d(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
