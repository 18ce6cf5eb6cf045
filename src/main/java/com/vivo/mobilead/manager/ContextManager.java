/*
 * Lazily created singleton that holds the application context for the SDK.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

public class ContextManager {

    private static volatile ContextManager instance;

    private Context context;

    public static ContextManager getInstance() {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    instance = new ContextManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context rather than the context passed in, so an activity is not
     * retained, and a null argument keeps the earlier value.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
