package com.ads.video;

import java.util.HashMap;

import sdk.core.common.tools.util.Logger;

/**
 * The event record of a native ad: values put while it is shown, written to the log on flush.
 * An index of -1 marks an ad that records nothing.
 */
public class AdRecord {
    private static final String TAG = "AdRecord";
    private final int index;
    private boolean ready;
    private boolean closed;
    private final HashMap<String, String> values = new HashMap<>();

    public AdRecord(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isClosed() {
        return closed;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void flush() {
        Logger.info(TAG, index + " " + values);
        values.clear();
    }

    public void clear() {
        values.clear();
    }

    public void close() {
        closed = true;
    }
}
