/*
 * Abstract banner agent: subclasses load, show in an AdHost container and close banners for a
 * GameAdRequest, and bind an int key.
 */
package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;

/**
 * Base of a platform's banner agent.
 */
public abstract class BannerAgent {
    public abstract void load(GameAdRequest adRequest);

    public abstract void show(GameAdRequest adRequest, AdHost container);

    public abstract void close(GameAdRequest adRequest);

    public abstract void bind(int key);
}
