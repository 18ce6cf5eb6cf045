package com.vivo.mobilead.manager;

import android.content.Context;

public class ContextManager {

    private static final ContextManager INSTANCE = new ContextManager();

    private volatile Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
