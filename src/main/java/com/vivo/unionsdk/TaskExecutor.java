/*
 * Runs each submitted task on one shared cached thread pool, which reuses idle threads and starts
 * new ones when all are busy.
 */
package com.vivo.unionsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
