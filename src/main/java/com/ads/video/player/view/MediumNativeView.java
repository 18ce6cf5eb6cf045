package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the medium card (styles 6-8), on the card layout of {@link AdViewBase}.
 */
public class MediumNativeView extends AdViewBase {
    public MediumNativeView(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
