/*
 * Runnable base class whose start() posts the task to HandlerPool using the queue id,
 * front-of-queue flag, delay and replace flag fixed at construction. When the task is disabled,
 * start() returns without posting, so run() is never reached through it.
 */
package com.vivo.mobilead.antifraud.task;

import com.vivo.mobilead.antifraud.thread.HandlerPool;

/**
 * 投到 HandlerPool 某条线程上执行的任务；未启用的任务 start() 时不投递。
 */
public abstract class ThreadTask implements Runnable {
    private boolean enabled;
    private int queueId;
    private boolean atFront;
    private long delay;
    private boolean replace;

    public ThreadTask(boolean enabled, int queueId) {
        // The short form queues at the back with no delay and no replacement.
        this(enabled, queueId, false, 0L, false);
    }

    public ThreadTask(boolean enabled, int queueId, boolean atFront, long delay, boolean replace) {
        this.enabled = enabled;
        this.queueId = queueId;
        this.atFront = atFront;
        this.delay = delay;
        this.replace = replace;
    }

    public final void start() {
        if (enabled) {
            HandlerPool.getInstance().postTask(this, queueId, atFront, delay, replace);
        }
    }
}
