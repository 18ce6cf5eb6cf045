package app.ad.splash.internal.sdk;

import android.util.Log;

import java.util.List;

/**
 * The log sink behind net.Logger: writes to the Android log.
 */
public final class LogBridge {

    private static final LogBridge INSTANCE = new LogBridge();

    public static LogBridge ads() {
        return INSTANCE;
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }

    public void infoList(List<String> data) {
        for (String line : data) {
            Log.d("LogBridge", line);
        }
    }
}
