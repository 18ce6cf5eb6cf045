package com.ads.core.listener;

import com.ads.core.model.AdEvent;
import com.ads.core.model.AdRequest;

public abstract class RequestHolderAdListener extends AdListenerBase {

    /**
     * Public, with no initializer, so it is null until assigned.
     */
    public AdStateHolder request;

    public abstract void setListener();

    public abstract void onAdLoaded(AdEvent event);

    public abstract void onAdShown(AdEvent event, AdRequest adRequest);

    /**
     * Failure comes as four strings rather than an AdEvent.
     */
    public abstract void onAdFailed(String code, String placement, String req, String message);

}
