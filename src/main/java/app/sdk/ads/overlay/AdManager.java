/*
 * An eagerly built single instance hands out a fresh AdInfo on each call, so each ad gets a new id
 * and uses its type as its key.
 */
package app.sdk.ads.overlay;

import app.sdk.ads.model.AdInfo;

/**
 * Creates overlay ads by type.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdInfo createAd(String type) {
        return new AdInfo(type);
    }
}
