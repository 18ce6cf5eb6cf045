package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the large card, on the card layout of {@link AdViewBase}.
 */
public class LargeNativeView extends AdViewBase {
    public LargeNativeView(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
