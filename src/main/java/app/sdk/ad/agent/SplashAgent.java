/*
 * AdPlatform loads, shows, closes and binds splash ads through these methods, and it sets
 * initAgent to its own init agent just before calling open.
 */
package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;

/**
 * Base of a platform's splash agent.
 */
public abstract class SplashAgent {
    public InitAgent initAgent;

    public abstract void load(GameAdRequest adRequest);

    public abstract void show(GameAdRequest adRequest, AdHost container);

    public abstract void close();

    public abstract void bind(int key);

    public abstract void open(String adgroupConfig, String start, String end, String adType);
}
