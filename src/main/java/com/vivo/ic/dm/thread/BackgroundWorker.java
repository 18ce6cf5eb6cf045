package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;

public class BackgroundWorker {
    private static HandlerThread workerThread = new PriorityHandlerThread(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 177));
    private static Handler workerHandler;

    /**
     * Run r in background thread.
     */
    public static void post(Runnable r) {
        postDelayedWithPriority(r, 0, Thread.NORM_PRIORITY);
    }

    /**
     * Run r in background thread with given priority.
     */
    public static void postWithPriority(Runnable r, int priority) {
        postDelayedWithPriority(r, 0, priority);
    }

    /**
     * Run r in background thread with given priority and delay.
     */
    public static void postDelayedWithPriority(Runnable r, long delay, int priority) {
        workerThread.setPriority(priority);
        if(delay == 0 && workerThread.getThreadId() == Process.myTid()) {
            // We can just run it right now.
            r.run();
            return;
        }
        workerHandler.postDelayed(r, delay);
    }


    /**
     * Cancel posted r if it wasn't run yet.
     * Runnable won't be run if it was cancelled.
     */
    public static void cancel(Runnable r) {
        workerHandler.removeCallbacks(r);
    }

    public static void postReplacing(int what, Runnable run) {
        workerHandler.removeMessages(what);
        Message message = Message.obtain(workerHandler, run);
        message.what = what;
        message.sendToTarget();
    }

    static {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }


    public interface ResultCallback {
        void onResult(Object result);
    }
}
