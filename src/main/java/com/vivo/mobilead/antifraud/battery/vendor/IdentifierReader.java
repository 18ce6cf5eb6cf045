package com.vivo.mobilead.antifraud.battery.vendor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 厂商标识符读取器：子类实现 getIdentifier() 或 getOaid() 之一。
 */
public abstract class IdentifierReader {

    public String getIdentifier() {
        return getOaid();
    }

    public String getOaid() {
        return "";
    }

    // Reads on a worker thread; a reader that has not answered within the timeout yields "".
    public final String getIdentifier(long timeoutMillis) {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return getIdentifier();
            }
        });
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        try {
            String id = task.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }
}
