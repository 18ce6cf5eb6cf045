// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.event.EventManager;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    private final EventManager mEventManager = new EventManager();

    public EventManager getEventManager() {
        return mEventManager;
    }
}
