package ad.sdk.core.ad;

/**
 * A loaded native ad as the native agent registers it: the SDK's response and its video view.
 */
public interface AdHolder {
    Object getNativeResponse();

    String getVideoType();

    Object getVideoView();
}
