package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;

/**
 * Base of a platform's banner agent.
 */
public abstract class BannerAgent {
    public abstract void load(GameAdRequest ads);

    public abstract void show(GameAdRequest ads, AdHost container);

    public abstract void close(GameAdRequest ads);

    public abstract void bind(int key);
}
