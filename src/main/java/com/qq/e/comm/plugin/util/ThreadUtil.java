/*
 * Posts a task to a main-thread Handler; the task runs later, even when called from the main
 * thread.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        MAIN.post(task);
    }
}
