package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the styled card (styles 16-18), on the card layout of {@link AdViewBase}.
 */
public class StyledNativeView extends AdViewBase {
    public StyledNativeView(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
