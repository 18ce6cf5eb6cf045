package app.sdk.ad.agent;

import ad.nativead.core.model.AdInfo2;

/**
 * Base of a platform's rewarded-video agent.
 */
public abstract class RewardVideoAgent {
    public abstract void load(AdInfo2 ads);

    public abstract void show(AdInfo2 ads);

    public abstract void close(AdInfo2 ads);

    public abstract void bind(int key);
}
