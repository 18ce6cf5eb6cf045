package sdk.core.callback;

/**
 * Told the social app id once it is known.
 */
public interface MessageEvent {
    void onResult(String appId);
}
