package sdk.core.callback;

/**
 * Told the social app id once it is known.
 */
public interface WxConfigCallback {
    void onResult(String appId);
}
