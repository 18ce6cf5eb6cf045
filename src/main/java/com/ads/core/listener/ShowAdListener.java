package com.ads.core.listener;

import com.ads.core.model.AdEvent;

/**
 * Like PausableAdListener without onAdPaused; subclasses must implement all five callbacks.
 */
public abstract class ShowAdListener extends AdListenerBase {

    public abstract void setListener(AdEvent listener);

    public abstract void onAdStarted(AdEvent event);

    public abstract void onAdLoaded(AdEvent event);

    public abstract void onAdShown(AdEvent event);

    public abstract void onAdFailed(AdEvent event);

}
