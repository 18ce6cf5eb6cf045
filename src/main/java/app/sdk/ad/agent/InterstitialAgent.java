package app.sdk.ad.agent;

import ad.nativead.core.model.AdInfo2;

/**
 * Base of a platform's interstitial agent (image and video interstitials).
 */
public abstract class InterstitialAgent {
    public abstract void load(AdInfo2 ads);

    public abstract void loadSecondary(AdInfo2 ads);

    public abstract void show(AdInfo2 ads);

    public abstract void showSecondary(AdInfo2 ads);

    public abstract void close(AdInfo2 ads);

    public abstract void closeSecondary(AdInfo2 ads);

    public abstract void bind(int key);
}
