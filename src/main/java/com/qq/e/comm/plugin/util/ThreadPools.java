/*
 * Creates three shared executors once, when the class is first initialized: a growing pool for
 * parallel work, a single-thread executor that runs tasks one at a time in submission order, and a
 * single-thread scheduler for delayed or periodic tasks. Each thread factory gives every thread of
 * its pool the same fixed name.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ThreadPools {
    private static final ExecutorService cachedThreadPool;
    public static final ExecutorService cachedExecutorRef;
    public static final ExecutorService singleExecutor;
    private static final ScheduledExecutorService scheduledExecutor;
    public static final ScheduledExecutorService scheduledExecutorRef;

    static {
        // The cached pool makes threads on demand and reclaims ones left idle for sixty seconds.
        cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 47));
            }
        });
        // The public field refers to the same pool object as the private one, so tasks submitted
        // through either name share threads.
        cachedExecutorRef = cachedThreadPool;
        singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 137));
            }
        });
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 179));
            }
        });
        // Likewise points to the private scheduler, so both names schedule onto the one thread.
        scheduledExecutorRef = scheduledExecutor;
    }
}
