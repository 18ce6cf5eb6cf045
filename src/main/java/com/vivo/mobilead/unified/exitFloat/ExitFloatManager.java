/*
 * Holds one process-wide on/off switch, true by default, in a volatile field so that a value set
 * on one thread is seen by the others.
 */
package com.vivo.mobilead.unified.exitFloat;

/**
 * 退出浮层广告的开关。
 */
public class ExitFloatManager {

    private static final ExitFloatManager instance = new ExitFloatManager();

    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
