package com.ads.core.listener;

import com.ads.core.model.AdEvent;
import com.ads.core.model.AdRequest;

public abstract class RequestAdListener extends AdListenerBase {

    public abstract void setListener(AdEvent listener);

    /**
     * Unlike the other bases, onAdLoaded here also receives the AdRequest.
     */
    public abstract void onAdLoaded(AdEvent event, AdRequest request);

    public abstract void onAdFailed(AdEvent event);

}
