/*
 * Runs SDK background work on one process-wide executor, either fire-and-forget or as a Future.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 广告 SDK 的后台线程池。
 */
public final class ThreadPool {
    /**
     * A cached pool makes threads on demand, reuses idle ones, and sets no upper limit on the
     * number of threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }
}
