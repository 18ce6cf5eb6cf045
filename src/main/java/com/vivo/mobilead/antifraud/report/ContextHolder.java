package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * 反作弊采集器共用的应用 Context。
 */
public final class ContextHolder {
    public static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
