package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the splash card (style 5), on the card layout of {@link AdViewBase}.
 */
public class SplashAd extends AdViewBase {
    public SplashAd(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
