package sdk.core.callback;

/**
 * Answer of a social plug-in to a request.
 */
public interface AdInfo {
    void onResult(SocialResult result);
}
