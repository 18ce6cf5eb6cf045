package ad.nativead.listener.core;

/**
 * A banner ad request as the banner agent sees it (implemented by the channel's ad model).
 */
public interface AdSlot {
    int getId();

    String getPlacementId();

    void prepare();

    void load();

    void close();

    void show();

    void click();

    void reportReady();

    void reportShow();

    void reportError(String type, String message, String code, String detail);
}
