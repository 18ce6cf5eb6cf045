package com.ads.core.listener;

import com.ads.core.model.AdEvent;

/**
 * Subclasses must implement all three callbacks; load(int) comes from AdListenerBase.
 */
public abstract class LoadAdListener extends AdListenerBase {

    public abstract void setListener(AdEvent listener);

    public abstract void onAdStarted(AdEvent event);

    public abstract void onAdLoaded(AdEvent event);

}
