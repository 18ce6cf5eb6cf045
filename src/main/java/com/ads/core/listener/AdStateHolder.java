package com.ads.core.listener;

import com.ads.core.model.StringDecoder2;

public abstract class AdStateHolder {

    /**
     * Public and false until something sets it.
     */
    public boolean loaded;

    public abstract void load(StringDecoder2 stringDecoder, Callback callback);

    /**
     * Declares no methods, so any object can implement it.
     */
    public interface Callback {
    }
}
