package com.ads.video.player;

/**
 * Loaded native ad data a message view can be built from.
 */
public interface NativeAdConfig extends NativeAdData, AdConfig {
}
