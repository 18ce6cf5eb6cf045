package app.deeplink.util.core;

import app.ad.splash.internal.net.Logger;

/**
 * Asked to show an ad when the delegate's activity gets focus; counts and logs each request.
 */
public final class AdController {

    private static final AdController INSTANCE = new AdController();

    public int requests;

    public static AdController getInstance() {
        return INSTANCE;
    }

    public void showAd() {
        requests++;
        Logger.log("AdController", "showAd " + requests);
    }
}
