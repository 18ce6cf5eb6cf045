/*
 * Abstract base with a public loaded flag and an abstract load taking a source and an empty
 * Callback type.
 */
package com.ads.core.listener;

import com.ads.core.model.AdLoadSource;

public abstract class AdStateHolder {

    public boolean loaded;

    public abstract void load(AdLoadSource source, Callback callback);

    public interface Callback {
    }
}
