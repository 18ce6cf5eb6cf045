package game.sdk.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
