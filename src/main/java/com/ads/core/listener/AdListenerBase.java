package com.ads.core.listener;

/**
 * Common superclass of the listener bases here, which all inherit load(int).
 */
public class AdListenerBase {
    public void load(int i) {
        throw null;
    }
}
