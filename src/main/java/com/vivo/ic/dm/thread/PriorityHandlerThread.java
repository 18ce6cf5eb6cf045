/*
 * Creates looper threads whose OS priority follows the shared PriorityThread.boostPriority flag.
 * The one-argument constructor, used by ThreadPoolManager.getHandler, logs the choice and passes
 * THREAD_PRIORITY_BACKGROUND when the flag is set and THREAD_PRIORITY_DEFAULT otherwise; the
 * two-argument constructor takes the priority as given.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class PriorityHandlerThread extends HandlerThread {
    private static final String logTag = null;

    public PriorityHandlerThread(String name) {
        super(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean shouldBoostPriority(String name) {
        boolean bool = PriorityThread.boostPriority;
        VLog.d(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 238),
                u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 139) + bool
                        + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 0) + name);

        // The flag is read only at construction, so changing it later does not alter threads
        // already built.
        return bool;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
