/*
 * Singleton holding a foreground flag and the latest resume and pause times in volatile fields, so
 * a write on one thread is seen by readers on others. The flag is set only through setForeground,
 * separately from onResume and onPause.
 */
package com.vivo.mobilead.manager;

/**
 * 应用前后台状态。
 */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();

    private volatile boolean foreground;
    private volatile long lastResumeTime;
    private volatile long lastPauseTime;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        lastResumeTime = System.currentTimeMillis();
    }

    public void onPause() {
        lastPauseTime = System.currentTimeMillis();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
