/*
 * Abstract base for a typed URL load, run as a Task, that subclasses complete by supplying request
 * headers and turning a NetworkResponse into a T. deliverResult passes that T to the current
 * listener. The cancelled and finished flags are volatile, so a write on one thread is seen by
 * reads on any other without extra locking.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import stringguard.runtime.internal.codec.impl.StringDecoder;

public abstract class BaseRequest<T> extends Task {


    private final String url;

    private final int type;

    public LoadListener listener;

    private volatile boolean cancelled = false;

    private volatile boolean finished = false;

    public BaseRequest(int type, String url, LoadListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Passes the result to the listener, if one is set.
     */
    public void deliverResult(T t) {
        // The public listener field can be reassigned at any time, so it is read once into a
        // local, and the null check and the call use the same reference.
        LoadListener listener = this.listener;
        if (listener != null) {
            listener.onResult(t);
        }
    }

    /**
     * Subclasses turn the raw response into the result and throw RequestException when that fails.
     */
    public abstract T parseResponse(final NetworkResponse response) throws RequestException;

    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, 14);
    }

    public abstract Map<String, String> getHeaders();

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getType() {
        return type;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
