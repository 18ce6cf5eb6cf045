package ad.nativead.core.model;

/**
 * What the ad SDK is started with: the media (app) id.
 */
public class AdRequest {
    private final String appId;

    public AdRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
