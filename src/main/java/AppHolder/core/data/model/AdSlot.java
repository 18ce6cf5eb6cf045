package AppHolder.core.data.model;

/**
 * An interstitial ad request as the ad agent sees it: where (position id, key, type) and the
 * reports back to the channel.
 */
public interface AdSlot {
    String getPositionId();

    int getKey();

    String getType();

    int getAdState();

    void onLoaded();

    void markReady();

    void onShown();

    void onClicked();

    void onClose();

    void release();

    void onVideoFail(String code, String message);

    void onShowError(String type, String message, String code, String detail);

    void reportError(String type, String message, String code, String detail);
}
