package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.player.NativeAdConfig;

/**
 * Native message view: the action-button card, on the card layout of {@link AdViewBase}.
 */
public class ActionHandler extends AdViewBase {
    public ActionHandler(Context context, NativeAdConfig config) {
        super(context, config);
    }
}
