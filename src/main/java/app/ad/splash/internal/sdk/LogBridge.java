/*
 * Process-wide singleton that writes to the Android log. It writes either one entry with an
 * optional stack trace, or one INFO entry per list item.
 */
package app.ad.splash.internal.sdk;

import android.util.Log;

import java.util.List;

/**
 * Where net.Logger writes to: the Android log.
 */
public final class LogBridge {

    private static final LogBridge INSTANCE = new LogBridge();

    public static LogBridge getInstance() {
        return INSTANCE;
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        // String.valueOf turns a null message or tag into the text "null" instead of failing.
        String text = String.valueOf(message);
        if (throwable != null) {
            // The stack trace is appended on a new line of the same entry.
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, String.valueOf(tag), text);
    }

    public void infoList(List<String> data) {
        if (data != null) {
            for (String line : data) {
                // A null list is ignored. Null items print as "null" under a fixed tag.
                Log.println(Log.INFO, "LogBridge", String.valueOf(line));
            }
        }
    }
}
