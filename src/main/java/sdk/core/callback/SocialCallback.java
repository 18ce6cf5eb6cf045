package sdk.core.callback;

/**
 * Answer of a social plug-in to a request.
 */
public interface SocialCallback {
    void onResult(SocialResult result);
}
