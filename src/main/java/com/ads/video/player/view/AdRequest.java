package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the plain card, on the card layout of {@link AdViewBase}.
 */
public class AdRequest extends AdViewBase {
    public AdRequest(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
