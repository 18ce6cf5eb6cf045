package com.ads.video.player;

import ad.nativead.core.model.GameAdRequest;

/**
 * Native ad data loaded for an ad.
 */
public interface NativeAdData {
    GameAdRequest getAdInfo();
}
