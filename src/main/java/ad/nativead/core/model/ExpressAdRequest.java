package ad.nativead.core.model;

import ad.nativead.common.util.log.AdSize;
import app.ads.core.app.AdView;
import AppHolder.ad.core.manager.AdRemover;
import sdk.core.common.tools.util.Logger;

/**
 * A native-express ad request as the express agent sees it (implemented by the channel's ad model).
 */
public interface ExpressAdRequest {
    enum Event {CLICK, LOAD_FAILED, REQUEST_FAILED, LOADED, SHOW}

    int getId();

    int getAdId();

    String getPosId();

    String getTag(String key);

    String getType();

    Object getAdConfig();

    AdSize getAdSize();

    boolean isFullScreen();

    void closeAd();

    void click();

    void onDismiss();

    void release();

    void markReady();

    void showAd();

    void updateShow();

    void bindView(AdView adView);

    void setDestroyTask(AdRemover.OnRemoveListener task);

    void reportFailed(String type, String message, String code, String detail);

    /** Report of the splash that the start opens without a request (id -1). */
    static void report(String tag, Event event, Object config) {
        Logger.info(tag, event + " " + config);
    }
}
