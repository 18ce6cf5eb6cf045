/*
 * AdPlatform routes rewarded-video load, show, close and timeout-clearing calls here, and bind
 * receives the request's integer key.
 */
package app.sdk.ad.agent;

import ad.nativead.core.model.GameAdRequest;

/**
 * Base of a platform's rewarded-video agent.
 */
public abstract class RewardVideoAgent {
    public abstract void load(GameAdRequest adRequest);

    public abstract void show(GameAdRequest adRequest);

    public abstract void close(GameAdRequest adRequest);

    public abstract void bind(int key);
}
