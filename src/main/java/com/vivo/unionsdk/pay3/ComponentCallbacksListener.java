/*
 * Refreshes the manager's stored screen width and height whenever the configuration changes, for
 * example on rotation.
 */
package com.vivo.unionsdk.pay3;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Keeps the screen size the assistant view is placed by.
 */
public class ComponentCallbacksListener implements ComponentCallbacks {
    public final UnionSdkManager manager;

    public ComponentCallbacksListener(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The size comes from the context's display metrics in pixels, not from newConfig.
        DisplayMetrics metrics = UnionSdkManager.getContext(this.manager).getResources().getDisplayMetrics();
        this.manager.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void onLowMemory() {
    }
}
