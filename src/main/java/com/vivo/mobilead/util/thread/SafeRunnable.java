package com.vivo.mobilead.util.thread;

import android.util.Log;

/** A task whose failure is logged instead of killing the thread that runs it. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }

    public abstract void safelyRun();
}
