package sdk.core.core;

import sdk.core.core.core.page.ActivityDeeplinkDelegate;

/**
 * Holds the delegate that an analytics plug-in registers for triggered events.
 */
public class AdInfo2 {
    private static final AdInfo2 INSTANCE = new AdInfo2();
    private ActivityDeeplinkDelegate delegate;

    public static AdInfo2 getInstance() {
        return INSTANCE;
    }

    public void setDelegate(ActivityDeeplinkDelegate delegate) {
        this.delegate = delegate;
    }

    public ActivityDeeplinkDelegate getDelegate() {
        return delegate;
    }
}
