/*
 * Holds the application context shared by the collectors in a static field, and a report
 * configuration on a singleton.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * 反作弊采集器共用的应用 Context。
 */
public final class ContextHolder {
    public static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            // Keeps the application context, not the one passed, so a shorter-lived context is not
            // retained. A null argument leaves the previous value.
            context = ctx.getApplicationContext();
        }
    }

    private static final ContextHolder instance = new ContextHolder();
    /**
     * volatile, so a config set on one thread is visible to readers on other threads.
     */
    private volatile ReportConfig config;

    public static ContextHolder getInstance() {
        return instance;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public void setConfig(ReportConfig config) {
        this.config = config;
    }
}
