// Stand-in for the vivo ad SDK's floating icon ad callbacks.
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.manager.VivoAdManager;

public interface UnifiedVivoFloatIconAdListener extends VivoAdManager.LoadAnswer {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
