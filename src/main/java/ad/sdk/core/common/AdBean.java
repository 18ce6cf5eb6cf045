package ad.sdk.core.common;

/**
 * A native ad request as the native agent sees it (implemented by the channel's ad model).
 */
public interface AdBean extends app.ads.core.common.AdSlot {
    int getId();

    String getType();

    String getParam(String key);

    String getPosId();

    void reportFailure(String type, String message, String code, String detail);
}
