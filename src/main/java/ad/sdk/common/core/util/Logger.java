/*
 * Thin wrapper over android.util.Log: four base methods write at debug, info, error and warning
 * level, and every other method forwards to one of them. Each message passes through
 * String.valueOf, so a null message is logged as the text "null".
 */
package ad.sdk.common.core.util;

import android.util.Log;

/**
 * Log of the ad layer, by level (debug, info, error, and the named ad/video/action events).
 */
public final class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * The throwable is passed on so its stack trace is logged with the message.
     */
    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * Same as w, under another name.
     */
    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * log, debug, logDebug, logVideo and track all write at debug level; info, logInfo, logEvent,
     * logAction and report write at info level.
     */
    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    public static void logDebug(String tag, String message) {
        d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        i(tag, message);
    }

    public static void logError(String tag, String message) {
        e(tag, message);
    }

    public static void logEvent(String tag, String message) {
        i(tag, message);
    }

    public static void logVideo(String tag, String message) {
        d(tag, message);
    }

    public static void logAction(String tag, String message) {
        i(tag, message);
    }

    public static void report(String tag, String message) {
        i(tag, message);
    }

    public static void track(String tag, String message) {
        d(tag, message);
    }
}
