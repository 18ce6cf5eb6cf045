package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the small card, on the card layout of {@link AdViewBase}.
 */
public class SimpleNativeView extends AdViewBase {
    public SimpleNativeView(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
