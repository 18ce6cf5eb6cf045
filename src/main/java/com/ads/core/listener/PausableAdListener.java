package com.ads.core.listener;

import com.ads.core.model.AdEvent;

/**
 * Has the same callbacks as ShowAdListener, plus onAdPaused; each one takes an AdEvent.
 */
public abstract class PausableAdListener extends AdListenerBase {

    public abstract void setListener(AdEvent listener);

    public abstract void onAdStarted(AdEvent event);

    public abstract void onAdLoaded(AdEvent event);

    public abstract void onAdShown(AdEvent event);

    public abstract void onAdFailed(AdEvent event);

    public abstract void onAdPaused(AdEvent event);

}
