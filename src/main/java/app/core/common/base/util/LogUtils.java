/*
 * Writes info and error lines through android.util.Log; String.valueOf makes a null message print
 * as "null".
 */
package app.core.common.base.util;

import android.util.Log;

public class LogUtils {

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
