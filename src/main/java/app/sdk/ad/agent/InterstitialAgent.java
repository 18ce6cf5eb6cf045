/*
 * Abstract interstitial agent with a primary and a secondary set of load, show and close calls,
 * each taking a GameAdRequest, plus a bind by int key.
 */
package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;

/**
 * Base of a platform's interstitial agent (image and video interstitials).
 */
public abstract class InterstitialAgent {
    public abstract void load(GameAdRequest adRequest);

    public abstract void loadSecondary(GameAdRequest adRequest);

    public abstract void show(GameAdRequest adRequest);

    public abstract void showSecondary(GameAdRequest adRequest);

    public abstract void close(GameAdRequest adRequest);

    public abstract void closeSecondary(GameAdRequest adRequest);

    public abstract void bind(int key);
}
