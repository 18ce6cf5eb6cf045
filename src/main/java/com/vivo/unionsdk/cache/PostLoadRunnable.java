/*
 * Notifies the owner's waiting listeners: it takes their list, empties it, then calls onFinished
 * on each listener that was in it.
 */
package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the waiting listeners that the config is loaded, once each.
 */
public class PostLoadRunnable implements Runnable {
    public final SettingsCache owner;

    public PostLoadRunnable(SettingsCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List listeners = SettingsCache.getListeners(owner);
        // Nothing to notify.
        if (listeners == null) {
            return;
        }
        // The copy is iterated, so listeners added during an onFinished call land in the cleared
        // list and wait for the next run.
        List copy = new ArrayList(listeners);
        listeners.clear();
        for (Object listener : copy) {
            ((SettingsCache.LoadCallback) listener).onFinished();
        }
    }
}
