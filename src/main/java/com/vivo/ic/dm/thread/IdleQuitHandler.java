/*
 * Runs messages on one named looper and asks ThreadPoolManager to shut that looper down once it
 * has been idle for IDLE_TIMEOUT_MS. sendMessageAtTime records the latest due time of any ordinary
 * message and cancels a pending quit, dispatchMessage re-arms the quit after each message, and
 * handleMessage treats MSG_QUIT as the signal to remove this handler from the manager and stop. A
 * handler that never dispatches a message never schedules a quit.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class IdleQuitHandler extends Handler {
    private static final String logTag = null;
    private static final boolean enabled = true;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final int MSG_QUIT = -27;

    private boolean quitted = false;
    /**
     * Latest uptime at which an ordinary message was set to run; it stays -1 until the first send.
     */
    private long scheduledTime = -1;
    private final String threadName;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.threadName = name;

        log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 248));
    }

    private void scheduleQuit() {
        final long now = SystemClock.uptimeMillis();
        if(quitted) return;

        final long timePassed = now - scheduledTime;
        log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 25) + timePassed
                + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 44));

        // A negative gap means a later message is still queued, so the quit waits until that
        // message has been dispatched. Example: a message sent at uptime 1000 with delay 3000 sets
        // scheduledTime to 4000; an immediate message run at 2000 sees -2000 and skips, while the
        // delayed one run at 4000 sees 0 and arms a quit for about 14000.
        if(timePassed >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 234) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 52) + msg.what);

        if(msg.what == MSG_QUIT) {
            ThreadPoolManager.getInstance().quitHandler(threadName);
            removeMessages(MSG_QUIT);
            quitted = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 104) + msg.what);
        if(msg.what != MSG_QUIT) {
            if(scheduledTime < uptimeMillis) {
                scheduledTime = uptimeMillis;

                removeMessages(MSG_QUIT);
            }
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {
        message = threadName + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 38) + message;
        VLog.d(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 189), message);
    }
}
