// Stand-in for the vivo ad SDK's interstitial callbacks.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.manager.VivoAdManager;

public interface UnifiedVivoInterstitialAdListener extends VivoAdManager.LoadAnswer {
    void onAdClick();

    void onAdShow();

    void onAdClose();
}
