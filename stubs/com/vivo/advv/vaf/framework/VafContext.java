// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {
    private final EventManager mEventManager = new EventManager();

    public EventManager getEventManager() {
        return mEventManager;
    }
}
