/*
 * Writes info and error lines to the Android log only while the public enabled flag is true,
 * adding a fixed prefix to each caller's tag; the two-argument logError passes a null throwable.
 */
package com.vivo.ad.token;

import android.util.Log;

import protection.core.runtime.text.decode.StringDecoder;

public class DebugLog {

    public static boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(StringDecoder.timer(new byte[]{}, 137) + tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecoder.timer(new byte[]{}, 113) + tag, msg, throwable);
        }
    }
}
