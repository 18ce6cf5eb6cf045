package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;

/**
 * Base of a platform's interstitial agent (image and video interstitials).
 */
public abstract class InterstitialAgent {
    public abstract void load(GameAdRequest ads);

    public abstract void loadSecondary(GameAdRequest ads);

    public abstract void show(GameAdRequest ads);

    public abstract void showSecondary(GameAdRequest ads);

    public abstract void close(GameAdRequest ads);

    public abstract void closeSecondary(GameAdRequest ads);

    public abstract void bind(int key);
}
