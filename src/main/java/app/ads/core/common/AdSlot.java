package app.ads.core.common;

import AppHolder.ad.core.manager.AdRemover;
import app.ads.core.app.AdView;

/**
 * A native ad request as the native-ad listener sees it (implemented by the channel's ad model).
 */
public interface AdSlot {
    void onLoadFinished();

    void setRemoveTask(AdRemover.OnRemoveListener task);

    int getAdKey();

    int getAdId();

    void addAdView(AdView adView);

    void reportFailure(String type, String message);

    String getType();

    void reportEvent(String type, String message, String code, String detail);

    void notifyShown();

    void notifyClicked();
}
