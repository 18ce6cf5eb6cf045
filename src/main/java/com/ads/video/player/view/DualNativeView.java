package com.ads.video.player.view;

import android.content.Context;

import com.ads.video.data.AdManager;
import com.ads.video.player.NativeAdConfig;

/**
 * Native message view for a group of two ads: the card of the group's first ad.
 */
public class DualNativeView extends AdViewBase {
    public DualNativeView(Context context, String group) {
        super(context, (NativeAdConfig) AdManager.getInstance().getNativeData(
                AdManager.getInstance().getAdList(group).get(0)));
    }
}
