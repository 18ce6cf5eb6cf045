/*
 * Writes debug-level messages to the Android log under the caller's tag.
 */
package app.sdk.core.util.common;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
