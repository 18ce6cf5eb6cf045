package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the embedded banner, on the card layout of {@link AdViewBase}.
 */
public class NativeBannerView extends AdViewBase {
    public NativeBannerView(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
