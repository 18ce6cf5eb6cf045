package ad.nativead.listener.core;

/**
 * A rewarded-video request as the video agent sees it (implemented by the channel's ad model).
 */
public interface AdRequest {
    int getId();

    String getPositionId();

    void onLoaded();

    void onReady();

    void onShow();

    void onClick();

    void onReward();

    void onClosed();

    void onShowFailed(String type, String message, String code, String detail);

    void onLoadFailed(String type, String message, String code, String detail);

    String getShowData();
}
