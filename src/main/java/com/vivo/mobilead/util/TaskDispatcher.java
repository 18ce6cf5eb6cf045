/*
 * Posts a Runnable to the main thread's message queue through one shared instance.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把回调交给主线程执行。
 */
public class TaskDispatcher {

    private static final TaskDispatcher instance = new TaskDispatcher();

    public static TaskDispatcher getInstance() {
        return instance;
    }

    public void submit(Runnable runnable) {
        // A new main-looper Handler is made on each call, and the task runs later even when the
        // caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
