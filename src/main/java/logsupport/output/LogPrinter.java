package logsupport.output;

import android.util.Log;

/**
 * 调试日志输出。
 */
public final class LogPrinter {
    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
