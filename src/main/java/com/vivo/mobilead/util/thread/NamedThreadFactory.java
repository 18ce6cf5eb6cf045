/*
 * Creates threads named with a fixed prefix plus a running number, for use by an executor.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter is incremented before use, so for the prefix "ad-" the threads are named
        // ad-1, ad-2, and so on.
        return new Thread(r, name + count.incrementAndGet());
    }
}
