package ad.nativead.base.model;

import sdk.core.common.tools.util.Logger;

/**
 * A splash ad request as the splash agent sees it (implemented by the channel's ad model).
 */
public interface SplashAdRequest {
    enum ReportEvent {CLOSE, CLICK, FAIL, READY, SHOW, FINISH, DISMISS}

    int getAdId();

    void reportClose();

    void reportClick();

    void reportReady();

    void reportShow();

    void reportFinish();

    void reportFail(String type, String message, String code, String detail);

    void reportError(String type, String message, String code, String detail);

    /** Report of the splash that the start opens without a request (id -1). */
    static void report(String tag, ReportEvent event, String posId) {
        Logger.info(tag, event + " " + posId);
    }
}
