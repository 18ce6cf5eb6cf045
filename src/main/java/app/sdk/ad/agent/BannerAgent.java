package app.sdk.ad.agent;

import ad.nativead.core.model.AdInfo2;
import ad.nativead.core.model.AdHost;

/**
 * Base of a platform's banner agent.
 */
public abstract class BannerAgent {
    public abstract void load(AdInfo2 ads);

    public abstract void show(AdInfo2 ads, AdHost container);

    public abstract void close(AdInfo2 ads);

    public abstract void bind(int key);
}
