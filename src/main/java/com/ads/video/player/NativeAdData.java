package com.ads.video.player;

import ad.nativead.core.model.AdInfo2;

/**
 * Native ad data loaded for an ad.
 */
public interface NativeAdData {
    AdInfo2 getAdInfo();
}
