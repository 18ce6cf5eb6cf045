package app.sdk.ad.agent;

import ad.nativead.core.model.AdInfo2;

/**
 * Base of a platform's native (message) ad agent, one load per native ad form.
 */
public abstract class MsgAgent {
    public abstract void load(AdInfo2 ads);

    public abstract void loadSecondary(AdInfo2 ads);

    public abstract void loadVariant(AdInfo2 ads);

    public abstract void loadShared(AdInfo2 ads);

    public abstract void loadExtra(AdInfo2 ads);

    public abstract void bind(int key);
}
