// Stand-in for the ad SDK's ad formats.
package com.qq.e.comm.plugin.ad;

public enum AdFormat {
    SPLASH, BANNER, NATIVE_EXPRESS, NATIVE_UNIFIED, REWARD_VIDEO, FULLSCREEN_VIDEO, UNIFIED_INTERSTITIAL,
    UNIFIED_INTERSTITIAL_FULLSCREEN;

    public int getTypeCode() {
        return ordinal();
    }
}
