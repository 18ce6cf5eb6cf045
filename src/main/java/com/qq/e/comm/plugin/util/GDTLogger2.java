/*
 * Sends the plug-in's log lines to Android Log under one fixed tag. Most variants forward to log,
 * which writes at debug level and appends the varargs through Arrays.toString; the error variants
 * write at error level, some with a throwable.
 */
package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.Request;

import java.util.Arrays;

/**
 * The plug-in's logger.
 */
public class GDTLogger2 {
    private static final String TAG = "GDTLogger2";

    public static void log(String msg, Object... args) {
        // With no extra args the message is logged unchanged; log("x", 1, 2) gives "x [1, 2]".
        Log.d(TAG, msg + (args != null && args.length > 0 ? " " + Arrays.toString(args) : ""));
    }

    public static void logArgs(String msg, Object... args) {
        log(msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        log(msg, args);
    }

    public static void d(String msg, Object... args) {
        log(msg, args);
    }

    public static void debug(String msg, Object... args) {
        log(msg, args);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }

    /**
     * Joins method, URL and headers into one line; request must not be null.
     */
    public static Object describe(Request request) {
        return request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }
}
