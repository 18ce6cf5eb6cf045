/*
 * Offers four shared places to run Runnables: one background HandlerThread, a four-thread general
 * pool, a two-thread I/O pool and the main-thread Handler. Each lives in its own static holder
 * class, so it is built only when that holder is first touched, and JVM class initialization makes
 * that happen once. The static helpers pick a target and post, execute, run inline or remove
 * callbacks, with no required call order.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import encrypted.strings.runtime.decoder.impl.PrimaryStringDecoder;
import encrypted.strings.runtime.decoder.impl.SecondaryStringDecoder;

public class ThreadUtil {


    public static class WorkerHandlerHolder {
        private static final HandlerThread handlerThread = new HandlerThread(SecondaryStringDecoder.decode(new byte[]{}, 14));
        private static Handler handler;

        static {
            // The thread must be started before the Handler is built, since getLooper on a thread
            // that isn't alive returns null.
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class PoolExecutorHolder {
        /**
         * Core and max sizes are both 4 and the deque is unbounded, so extra tasks wait in the
         * queue instead of adding threads, and the 15-second keep-alive never applies.
         */
        private static final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(4, 4, 15L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque(),
                        new NamedThreadFactory(PrimaryStringDecoder.decode(new byte[]{}, 80)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class IoExecutorHolder {
        private static final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(2, 2, 15L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque(),
                        new NamedThreadFactory(PrimaryStringDecoder.decode(new byte[]{}, 71)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    // Drops all pending work on the worker thread before posting the new task.
    public static void executeWorkerDelayed(Runnable runnable, long delay) {
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages(null);
        WorkerHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void executeOnPool(Runnable runnable) {
        PoolExecutorHolder.getExecutor().execute(runnable);
    }

    /**
     * Moves work off the main thread onto the general pool; on any other thread the task runs
     * synchronously in the caller.
     */
    public static void runOnPoolIfMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            PoolExecutorHolder.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeOnIoPool(Runnable runnable) {
        IoExecutorHolder.getExecutor().execute(runnable);
    }

    /**
     * On the main thread the task runs inline and finishes before this returns; from other threads
     * it is only queued.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void cancelMainRunnable(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void cancelMainTask(Runnable task) {
        MainHandlerHolder.getHandler().removeCallbacks(task);
    }
}
