package ad.nativead.channel.agent;

import ad.nativead.core.model.AdInfo2;
import ad.nativead.core.model.LicenseConfig;

/**
 * Icon ad agent. The ad SDK offers no icon ad, so a load is answered as not filled and an open as
 * not loaded; there is nothing to close or clear.
 */
public class AdInfo {

    public void loadIconAD(AdInfo2 adParams) {
        adParams.onLoadFailed("", "", "", "no icon ad");
    }

    public void openIconAd(AdInfo2 adParams, LicenseConfig licenseConfig) {
        adParams.onShowFailed("", "", "", "no icon ad");
    }

    public void closeIconAd(AdInfo2 adParams) {
    }

    public void clearTimeOutAd(AdInfo2 adParams) {
    }

    public void onDestroy() {
    }
}
